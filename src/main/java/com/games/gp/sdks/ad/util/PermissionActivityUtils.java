/*
 * Reads the SIM subscriber ID behind the READ_PHONE_STATE permission and passes it to a Delegate.
 * requestIMSI stores the delegate in a static field and starts this activity. onCreate either
 * reads the ID at once or asks for the permission, and onRequestPermissionsResult reads it only
 * when the single permission was granted. The activity finishes itself on each path, and the
 * delegate is not called when permission is denied.
 */
package com.games.gp.sdks.ad.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

public class PermissionActivityUtils extends Activity {
	/**
	 * send IMSI 回调
	 */
	public static Delegate delegate;

	/**
	 * requestPermissions RequestCode
	 */
	static int imsiRequestCode;

	/**
	 * The delegate is static, so a second call made before the activity runs replaces the first
	 * caller's callback.
	 */
	public static void requestIMSI(Activity activity, Delegate delegate) {
		PermissionActivityUtils.delegate = delegate;
		activity.startActivity(new Intent(activity, PermissionActivityUtils.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// 申请READ_PHONE_STATE权限
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, imsiRequestCode);
		} else {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			delegate.callback(tm.getSubscriberId()); // sim卡编号
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == imsiRequestCode && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			delegate.callback(tm.getSubscriberId()); // sim卡编号
		}
		finish();
	}
}
