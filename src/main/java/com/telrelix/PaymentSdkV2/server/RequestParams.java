/*
 * Builds the common form-encoded string of device and app identifiers that the request servers put
 * in front of their own payload, and holds the endpoint URLs they send to. initRequestParams reads
 * the telephony device and subscriber IDs, the ANDROID_ID setting, the package name, the default
 * locale, placeholder channel and app IDs and the package version code. It joins them as key=value
 * pairs separated by "&", then appends the caller's extra string unchanged.
 */
package com.telrelix.PaymentSdkV2.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;

import java.util.Locale;

public class RequestParams {

    // 暂无游戏ID，返回空串
    private static String getGameId(Context context) {

        return "";
    }

    // 暂无渠道ID，返回空串
    private static String getChannelId(Context context) {

        return "";
    }

    public static final String REQUEST_COUNT_URL = "http://wall.host.example/wall/data";
    public static final String REQUEST_DIAMOND_URL = "http://wall.host.example/wall/dia"
            + "mond";// 获取金币钻石
    public static final String REQUEST_CDKEY_URL = "http://cdkey.host.example/BundleGift/verfilyCode";// CDKEY验证
    public static final String REQUEST_GIFTS_URL = "http://gifts.host.example/Apps_"
            + "Gifts/localGiftDetail";

    /**
     * Reads versionCode for this package. If the lookup throws NameNotFoundException, the stack
     * trace is printed and 0 is returned, so "version=0" is sent.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * No "&" is added after the version pair, so paramsJson must begin with its own "&". For
     * example, "&val=5" yields "...&version=12&val=5". A null paramsJson passes the checks below
     * and is appended as the text "null".
     */
    public static String initRequestParams(Context context, String paramsJson) {
        StringBuilder builder = new StringBuilder();
        String imei = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String imsi = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId();
        String aid = Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
        String packageName = context.getPackageName();
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        builder.append("imei=" + imei);
        builder.append("&");
        builder.append("imsi=" + imsi);
        builder.append("&");
        builder.append("androidId=" + aid);
        builder.append("&");
        builder.append("packageName=" + packageName);
        builder.append("&");
        builder.append("language=" + language);
        builder.append("&");
        builder.append("country=" + country);
        builder.append("&");
        builder.append("channelId=" + getChannelId(context));
        builder.append("&");
        builder.append("appId=" + getGameId(context));
        builder.append("&");
        builder.append("version=" + getVersionCode(context));
        // The base string and the extra are logged separately, and only in debug builds; the extra
        // is logged only when it is not blank.
        if (Constant.isDebug) {
            Log.e("test", builder.toString());
        }
        if (paramsJson != null && !paramsJson.trim().equals("") && Constant.isDebug) {
            Log.e("test", paramsJson);
        }
        return builder.append(paramsJson).toString();
    }

}
