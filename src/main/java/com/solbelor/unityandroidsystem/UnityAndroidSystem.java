/*
 * Extends the Unity player activity to run a startup dialog and SDK setup in onCreate, to start
 * and end Flurry sessions in onStart and onStop, and to relay selected activity callbacks to
 * plugin code. Each callback kind has one listener slot: a setter replaces any earlier listener,
 * and passing null stops forwarding. Callbacks that arrive before a listener is registered are not
 * forwarded.
 */
package com.solbelor.unityandroidsystem;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

import com.d.flurryanalytics.FlurryHelper;
import com.bralaren.gpdisclaimer.ReliefActivity;
import com.fb.sdk.FbSdkApi;
import com.flurry.android.FlurryAgent;
import com.pushok.test.R;
import com.unity3d.player.UnityPlayerActivity;

public class UnityAndroidSystem extends UnityPlayerActivity {

	private IOnActivityResultListener _onActivityResultListener;
	private IOnNewIntentListener _onNewIntentListener;
	private IOnRequestPermissionsResultListener _onRequestPermissionsResultListener;
	private IOnConfigurationChangedListener _onConfigurationChangedListener;

	public interface IOnActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public interface IOnNewIntentListener {
		void onNewIntent(Intent intent);
	}

	public interface IOnRequestPermissionsResultListener {
		/**
		 * Permissions and grant results arrive flattened into pipe-separated strings, as built in
		 * onRequestPermissionsResult below.
		 */
		void onRequestPermissionsResult(final int requestCode, final String permissions, final String grantResults);
	}

	public interface IOnConfigurationChangedListener {
		void onConfigurationChanged(Configuration newConfig);
	}

	public void setActivityResultListener(IOnActivityResultListener onActivityResultListener) {
		this._onActivityResultListener = onActivityResultListener;
	}

	public void setNewIntentListener(IOnNewIntentListener onNewIntentListener) {
		_onNewIntentListener = onNewIntentListener;
	}

	public void setRequestPermissionsResultListener(IOnRequestPermissionsResultListener onRequestPermissionsResultListener) {
		_onRequestPermissionsResultListener = onRequestPermissionsResultListener;
	}

	public void setConfigurationChangedListener(IOnConfigurationChangedListener onConfigurationChangedListener) {
		_onConfigurationChangedListener = onConfigurationChangedListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, which Android requires first; the dialog, the Facebook setup
		// and the Flurry setup each then receive this activity.
		ReliefActivity.showDialog(this);
		FbSdkApi.init(this);

		FlurryHelper.flurryInit(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (_onNewIntentListener != null) {
			_onNewIntentListener.onNewIntent(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the menu inflated from R.menu.main be shown.
		return true;
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (_onRequestPermissionsResultListener != null) {
			String permission = "";
			String grantResult = "";

			// Join the values with '|' for the listener
			if (permissions != null && permissions.length >= 1) {
				permission = permissions[0];
				for (int i = 1; i < permissions.length; ++i) {
					permission = permission + "|" + permissions[i];
				}
			}

			if (grantResults != null && grantResults.length >= 1) {
				grantResult = grantResults[0] + "";
				for (int i = 1; i < grantResults.length; ++i) {
					grantResult = grantResult + "|" + grantResults[i];
				}
			}

			_onRequestPermissionsResultListener.onRequestPermissionsResult(requestCode, permission, grantResult);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (_onConfigurationChangedListener != null) {
			_onConfigurationChangedListener.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener sees the result before the Unity superclass does, unlike the other
		// forwarded callbacks, which call super first.
		if (_onActivityResultListener != null) {
			_onActivityResultListener.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session opened in onStart, so the calls stay paired across each
		// start-stop cycle.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}
}
