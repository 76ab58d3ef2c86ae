/*
 * Builds the query string of app and device fields that ad server requests carry. Both overloads
 * split a "channel_gameId" value from LogBiz, and they return an empty string when that value is
 * null, empty or has no underscore. Otherwise they add the ad version, package name, Android
 * release, URL-encoded device model, SIM operator code and Android ID. The second overload also
 * adds a screen flag and a package list, with the fields in a different order.
 */
package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.log.LogBiz;

public class BaseParam {

    public static String getBaseParam(Context context) {
        String res = "";

        String cGid = LogBiz.getCGid(context);
        if (cGid != null && !cGid.equals("") && cGid.contains("_")) {
            // For "66666_99999" the channel id is 66666 and the game id is 99999; any parts after
            // a second underscore are ignored.
            String channel_id = cGid.split("_")[0];
            String gameId = cGid.split("_")[1];

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mnc = telephonyManager.getSimOperator();
            // A null operator code becomes an empty string, so the query gets "mnc=" and not
            // "mnc=null".
            if (mnc == null || "".equals(mnc)) {
                mnc = "";
            }
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Only the device model, which may hold spaces, is URL-encoded.
            res = "gameId=" + gameId + "&channel_id=" + channel_id;
            res += "&adversion=" + AdSDKApi.ad_version;
            res += "&packageName=" + context.getPackageName();
            res += "&android_version=" + android.os.Build.VERSION.RELEASE;
            res += "&device=" + Uri.encode(android.os.Build.MODEL);
            res += "&mnc=" + mnc;
            res += "&android_id=" + android_id;
        }
        return res;
    }

    public static String getBaseParam(Context context, boolean screen, String apps) {
        String res = "";

        String cGid = LogBiz.getCGid(context);
        if (cGid != null && !cGid.equals("") && cGid.contains("_")) {
            String channel_id = cGid.split("_")[0];
            String gameId = cGid.split("_")[1];

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mnc = telephonyManager.getSimOperator();
            if (mnc == null || "".equals(mnc)) {
                mnc = "";
            }
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            res = "gameId=" + gameId + "&channel_id=" + channel_id;
            res += "&adversion=" + AdSDKApi.ad_version;
            // The flag is inverted in the query: true sends screen=0 and false sends screen=1.
            if (screen)
                res += "&screen=0";
            else
                res += "&screen=1";
            // apps is appended without encoding, so any & or space in it goes straight into the
            // query.
            res += "&package_list=" + apps;
            res += "&packageName=" + context.getPackageName();
            res += "&android_version=" + android.os.Build.VERSION.RELEASE;
            res += "&mnc=" + mnc;
            res += "&android_id=" + android_id;
            res += "&device=" + Uri.encode(android.os.Build.MODEL);

        }
        return res;
    }
}
