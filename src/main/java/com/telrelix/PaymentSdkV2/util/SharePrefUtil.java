/*
 * Wraps the app's default SharedPreferences behind a lazily created single instance.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePrefUtil {

	private static final String ERROR_ARG_NULL = "\"%s\" argument must be not null";

	private static SharePrefUtil mInstance = null;

	private SharedPreferences mPreferences = null;

	/**
	 * Only the first call's Context is used; later calls return the same instance and ignore their
	 * argument.
	 */
	public static SharePrefUtil getInstance(Context context) {
		if (mInstance == null) {
			if (context == null) {
				throw new IllegalArgumentException(
						String.format(ERROR_ARG_NULL, "Context"));
			}
			mInstance = new SharePrefUtil(context);
		}

		return mInstance;
	}

	public SharePrefUtil(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

}
