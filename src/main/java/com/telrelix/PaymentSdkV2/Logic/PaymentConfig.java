package com.telrelix.PaymentSdkV2.Logic;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The payment config read from the asset Constant.PAYMENT_CFG_FILE.
 */
public class PaymentConfig {
	private static PaymentConfig mInstance = null;
	/**
	 * Starts empty, so getData never returns null, even before load.
	 */
	private PaymentCfgData mData = new PaymentCfgData();

	public static synchronized PaymentConfig getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentConfig();
		}
		return mInstance;
	}

	/**
	 * Reads the config; a missing or broken file leaves it empty.
	 */
	public void load(Context context) {
		try {
			InputStream in = context.getAssets().open(Constant.PAYMENT_CFG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			mData = PaymentCfgData.parse(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("PaymentConfig", "can't read " + Constant.PAYMENT_CFG_FILE, e);
			// Any failure replaces data loaded earlier with an empty config instead of keeping it.
			mData = new PaymentCfgData();
		}
	}

	public PaymentCfgData getData() {
		return mData;
	}

	/**
	 * The charge point at index, or null when there is none.
	 */
	public PaymentCfgData.ChargePoint getChargePoint(int index) {
		// The index is 0-based: charge point number 1 in Pay is index 0.
		if (index < 0 || index >= mData.charges.size()) {
			return null;
		}
		return mData.charges.get(index);
	}
}
