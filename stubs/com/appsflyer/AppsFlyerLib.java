// Stand-in for the AppsFlyer SDK: settings are kept and every tracking call is logged under the tag AppsFlyer.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static String currencyCode;
    private static String appsFlyerKey;
    private static String customerUserId;

    public static void setCurrencyCode(String currency) {
        currencyCode = currency;
    }

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Here tracking is only logged; the real SDK sends the install and its events to AppsFlyer's
     * servers.
     */
    public static void sendTracking(Context context) {
        Log.i(TAG, "sendTracking " + context.getPackageName() + " key=" + appsFlyerKey + " user=" + customerUserId + " currency=" + currencyCode);
    }

    public static void onActivityPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }

    public static void onActivityResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + (eventValues == null ? null : new TreeMap<String, Object>(eventValues)) + " user=" + customerUserId);
    }
}
