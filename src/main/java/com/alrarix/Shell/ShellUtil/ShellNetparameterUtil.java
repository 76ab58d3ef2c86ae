/*
 * Builds the query string of the ad request from device and app values, and reads the app's cgId
 * meta-data, which netParam puts first. netParam collects the values in an ordered map, so the
 * parameters always come out in insertion order, and URL-encodes only the values while joining
 * them. A failed package lookup gives a version of 0, and a missing cgId gives "", so the request
 * is still built.
 */
package com.alrarix.Shell.ShellUtil;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ShellNetparameterUtil {

	/**
	 * The device and app parameters of the ad request, "name=value" joined with "&".
	 */
	public static String netParam(Activity activity) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("cgId", getCGid(activity));
		params.put("packageName", activity.getPackageName());
		// Stays 0 when the package lookup below fails, so the versionCode parameter is always
		// sent.
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("versionCode", String.valueOf(versionCode));
		// This value can be null; the loop below turns a null value into an empty one.
		params.put("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("model", Build.MODEL);
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("language", Locale.getDefault().getLanguage());
		params.put("country", Locale.getDefault().getCountry());
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			String value = param.getValue() == null ? "" : param.getValue();
			try {
				// Spaces become "+", so a model "Pixel 7" is sent as "model=Pixel+7"; if encoding
				// throws, the raw value is appended.
				value = URLEncoder.encode(value, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Keys are appended unencoded, and every key in the map is plain letters.
			query.append(param.getKey()).append('=').append(value);
		}
		return query.toString();
	}

	/**
	 * The cgId meta-data of the app ("channel_game"), "" when there is none.
	 */
	public static String getCGid(Activity activity) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString gives null when the value is not a string, such as a numeric
			// meta-data value, so that case also ends in "".
			if (info.metaData != null && info.metaData.getString("cgId") != null) {
				return info.metaData.getString("cgId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
