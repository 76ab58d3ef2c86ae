/*
 * Static pass-throughs that send install-attribution setup and game events to the AppsFlyer SDK,
 * each event method building an optional string-keyed value map. Init sets currency, key and
 * customer id before calling sendTracking, so it should run before the event methods. OnPause and
 * OnResume forward activity lifecycle calls.
 */
package com.solbelor.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerWrapper {
	public static void Init (Context c, String dev_key, String currency, String uid) {
		AppsFlyerLib.setCurrencyCode(currency);
		AppsFlyerLib.setAppsFlyerKey(dev_key);
		AppsFlyerLib.setCustomerUserId(uid);
		AppsFlyerLib.sendTracking(c);
		Log.d("Appsflyer", uid);
	}

	public static void OnPause(Activity a) {
		AppsFlyerLib.onActivityPause(a);
	}

	public static void OnResume(Activity a) {
		AppsFlyerLib.onActivityResume(a);
	}

	public static void TutorialComplete(Context c, boolean isSkiped) {
		String eventName;

		if (isSkiped) {
			eventName = "skiptutorial";
			Log.d("Appsflyer", "skiptutorial");
		} else {
			eventName = "finishtutorial";
			Log.d("Appsflyer", "finishtutorial");
		}
		// Both branches send null values, so only the event name tells a skipped tutorial from a
		// finished one.
		AppsFlyerLib.trackEvent(c, eventName, null);
	}

	public static void Launch(Context c) {
		AppsFlyerLib.trackEvent(c, "launch", null);
	}

	public static void LevelUp(Context c, String level) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("level", level);
		AppsFlyerLib.trackEvent(c, "levelup", eventValue);
	}

	public static void BuyGun(Context c, String name) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("weapon", name);
		AppsFlyerLib.trackEvent(c, "buygun", eventValue);
	}

	public static void UploadUser(Context c, String user_id,
			String user_name, String user_email, String user_phone) {

		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("name", user_name);
		eventValue.put("email", user_email);
		eventValue.put("phone", user_phone);

		// The user id is sent as the event name itself, with name, email and phone as its values;
		// HashMap accepts null, so a missing field becomes a null entry.
		AppsFlyerLib.trackEvent(c, user_id, eventValue);
	}

	public static void Purchase(Context c, double revenue, String product_id) {
		// Currency is fixed to USD here, whatever currency was given to Init; revenue is stored as
		// a boxed Double under af_revenue.
		String currency = "USD";
		String eventName = "purchase";
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", revenue);
		eventValue.put("af_content_id", product_id);
		eventValue.put("af_currency", currency);
		AppsFlyerLib.trackEvent(c, eventName, eventValue);
	}

	public static void AdWatched(Context c) {
		Log.d("Appsflyer", "Ad_Watched");
		AppsFlyerLib.trackEvent(c, "Ad_Watched", null);
	}
}
