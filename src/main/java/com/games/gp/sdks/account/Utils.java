/*
 * Static helpers that read app and device details for the SDK: channel and game ids come from the
 * assets file cha.chg and are cached in static fields once read, resources are looked up by name,
 * and package metadata, version and telephony values are exposed with fallbacks. getChannelId and
 * getAppId wrap the raw getters so that a missing file or key gives a default or null instead of
 * an exception. The telephony getters reach the system through the Activity stored by
 * AdSDKApi.initAd; before that call GetContext returns null, the resulting exception is caught,
 * and each getter returns its fallback value.
 */
package com.games.gp.sdks.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

public class Utils {
    /**
     * Cache for the channelId property; getCid reloads it while it is null or empty, so a missing
     * key makes every call read cha.chg again.
     */
    private static String chanid = "";

    private static String gameid = "";
    /**
     * Returned by getUuid whenever building the device UUID throws.
     */
    public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";

    /**
     * 检测该包名所对应的应用是否存在
     */
    public static boolean getPackage(Context context, String packageName) {
        // Every failure, including a package that is not installed, maps to false; the result only
        // tells whether the package was found.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);
            return info != null ? true : false;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            return false;
        }
    }

    // 读取 assets 中的 cha.chg 配置
    private static Properties getProperties(Context context) {
        // Returns null when cha.chg is missing or unreadable, so callers that chain getProperty on
        // the result throw NullPointerException.
        Properties props = null;
        // try-with-resources closes the asset stream even when load throws, and the catch then
        // turns any failure into a null result.
        try (InputStream input = context.getAssets().open("cha.chg")) {
            props = new Properties();
            props.load(input);
        } catch (Exception e) {
            e.printStackTrace();
            props = null;
        }
        return props;
    }

    /**
     * Returns null instead of throwing when getGameId fails, for example when getProperties
     * returns null and getProperty is called on it.
     */
    public static String getAppId(Context context) {
        String appId = null;
        try {
            appId = getGameId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;

    }

    public static String getChannelId(Context context) {
        // Same as the two-argument overload, with "unknown" as the fallback when no channel id can
        // be read.
        return getChannelId(context, "unknown");

    }

    /**
     * defaultValue is returned when getCid throws or gives no channel id.
     */
    public static String getChannelId(Context context, String defaultValue) {
        String channelId = "";
        try {
            channelId = getCid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(channelId) ? defaultValue : channelId;
    }

    public static String getCid(Context context) {
        // The file is read only while the cache is empty; a missing key leaves chanid null, so the
        // next call reads the file again.
        if (TextUtils.isEmpty(chanid))
            chanid = getProperties(context).getProperty("channelId");
        return chanid;
    }

    public static Drawable getDrawable(Context context, String aName,
                                       Drawable defaultDrawable) {
        // getId returns 0 when no resource of that name and type exists, which selects the
        // default.
        int id = getId(context, aName, "drawable");
        if (id != 0)
            return context.getResources().getDrawable(id);
        else
            return defaultDrawable;
    }

    /**
     * Cached the same way as getCid: reloaded from cha.chg while gameid is null or empty, and it
     * throws when the file cannot be read.
     */
    public static String getGameId(Context context) {
        if (TextUtils.isEmpty(gameid))
            gameid = getProperties(context).getProperty("gameId");
        return gameid;
    }

    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager telephoneManager = (TelephonyManager)AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a null context before initAd, leaves the empty-string
            // fallback.
            imei = telephoneManager.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    public static int getId(Context context, String aName, String aType) {
        // Looks the name up only in the app's own package; 0 means no match.
        return context.getResources().getIdentifier(aName, aType,
                context.getPackageName());
    }

    /**
     * 得到对应的meta-data
     */
    public static HashMap<String, String> getMetaData(Context context,
                                                      String packageName, ArrayList<String> list) {
        // Only keys from list that are present in the bundle are added, so a missing package or
        // missing metadata gives an empty map rather than null.
        HashMap<String, String> metaData = new HashMap<String, String>();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA).applicationInfo;
            Bundle bundle = info.metaData;
            if (bundle != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String key = list.get(i);
                    if (bundle.containsKey(key)) {
                        metaData.put(key, bundle.getString(key));
                    }
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static String getOpName() {
        String opName = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            // A null or empty operator code gives NOSIM; 46000, 46002 and 46007 give CM, 46001 and
            // 46006 give CU, 46003 and 46005 give CT, and any other non-empty code also gives CM.
            if (simOperator == null || "".equals(simOperator)) {
                opName = "NOSIM";
            } else {
                if (simOperator.equals("46000") || simOperator.equals("46002")
                        || simOperator.equals("46007")) {
                    opName = "CM";
                } else if (simOperator.equals("46001")
                        || simOperator.equals("46006")) {
                    opName = "CU";
                } else if (simOperator.equals("46003")
                        || simOperator.equals("46005")) {
                    opName = "CT";
                } else {
                    opName = "CM";
                }
            }
        } catch (Exception e) {
            // A failure, for example no context before initAd, is reported as NOSIM.
            opName = "NOSIM";
            e.printStackTrace();
        }
        return opName;
    }

    /**
     * Adds key/value pairs to the caller's list and returns that same list, so earlier entries are
     * kept.
     */
    public static List<BasicNameValuePair> getPackageInfo(Context context,
                                                          List<BasicNameValuePair> basicNameValuePairs) {
        InputStream isr = null;
        BufferedReader bufferedReader = null;
        try {
            // The file is decoded as GBK; lines that are empty, start with #, or lack '=' are
            // skipped.
            isr = context.getAssets().open("payment_res/apk_info.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(isr,
                    "gbk"));
            while (true) {
                String line = null;
                try {
                    line = bufferedReader.readLine();
                    if (line != null) {
                        try {
                            if (!"".equals(line) && !line.startsWith("#")
                                    && line.contains("=")) {
                                // Only the first two pieces are used: "a=b=c" gives (a, b); "a="
                                // splits to just ["a"], so strs[1] throws and the inner catch
                                // skips that line.
                                String[] strs = line.split("=");
                                basicNameValuePairs.add(new BasicNameValuePair(
                                        strs[0], strs[1]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error ends the loop, and the pairs collected so far are still
                    // returned.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed in finally, whether reading finished or
            // failed.
            if (isr != null) {
                try {
                    isr.close();
                    isr = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    bufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return basicNameValuePairs;
    }

    public static String getSimOperator() {
        String simOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "" only on exception; the value from TelephonyManager is passed through as
            // is.
            simOperator = telephonyManager.getSimOperator();
        } catch (Exception e) {
        }
        return simOperator;
    }

    public static String getSimSerialNumber() {
        String simSerialNumber = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
        }
        return simSerialNumber;
    }

    public static String getString(Context context, String aName,
                                   String defaultString) {
        // Returns defaultString when no string resource has that name in the app's package.
        int id = getId(context, aName, "string");
        if (id != 0) {
            return context.getResources().getString(id);
        } else {
            return defaultString;
        }
    }

    public static String getSubscriberId() {
        String subscriberId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        return subscriberId;
    }

    public static String getUuid() {
        // Any exception, including a null context before initAd, gives DEFAULT_UUID.
        String uid = DEFAULT_UUID;
        try {
            final TelephonyManager tm = (TelephonyManager)AdSDKApi.GetContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing with "" turns a null value into "null", so hashCode below never sees null.
            final String tmDevice = "" + tm.getDeviceId();
            final String tmSerial = "" + tm.getSimSerialNumber();
            final String androidId =
                    "" + android.provider.Settings.Secure.getString(AdSDKApi.GetContext()
                            .getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
            // The most significant 64 bits come from the ANDROID_ID hash. The device-id hash fills
            // the high 32 bits of the least significant half and the SIM-serial hash the low 32 bits.
            UUID deviceUuid =
                    new UUID(androidId.hashCode(),
                            ((long)tmDevice.hashCode() << 32)
                                    | (tmSerial.hashCode() & 0xffffffffL));
            // The same three inputs always give the same UUID string, so it stays stable across
            // calls.
            uid = deviceUuid.toString();
        } catch (Exception e) {
            uid = DEFAULT_UUID;
        }
        return uid;

    }

    /**
     * 判断 Google Play 链接是否非空
     */
    public static boolean checkisGooglePlayUrl(String url) {
        // True for any non-null, non-empty string; the content is not checked.
        if (url != null && !"".equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * 调用设备上安装的谷歌市场
     */
    public static void openGooglePlay(Context mContext, String googlePlayUrl) {
        Uri uri = Uri.parse(googlePlayUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage restricts the intent to that single package; if no activity there can handle
        // it, startActivity throws ActivityNotFoundException, which is not caught here.
        intent.setPackage("com.android.vending");

        mContext.startActivity(intent);
    }
    /**
     * 获取版本号
     *
     * @Title: getVersion
     * @param mContext
     * @return String
     */
    public static final String getVersion(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        String currentVersion = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // Returns "" when the package info cannot be read.
            currentVersion = packInfo.versionName;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            currentVersion = "";
        }
        return currentVersion;
    }

    /**
     * 获取当前版本号
     *
     * @return int
     * @Title: getVersionCode
     */
    public static final int getVersionCode(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // Returns -1 when the package info cannot be read.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Shows a dialog with one OK button that only closes it; since it builds UI, call it on the
     * main thread.
     */
    public static void Alert(Activity m_MainActivity,String msg){
        AlertDialog.Builder aler = new AlertDialog.Builder(m_MainActivity);
        aler.setMessage(msg);
        aler.setNeutralButton("OK",null);
        aler.create().show();
    }
}
