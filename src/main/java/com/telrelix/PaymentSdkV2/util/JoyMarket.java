/*
 * Opens the gift screens of the app named by JOY_MARKET_PACKAGE_NAME through implicit intents: the
 * default gift list, or a gift detail chosen by charge point or gift ID. Each successful jump is
 * counted through PreferenceUtil.updateCountViews. The Activity-taking JumpTo methods catch a
 * failed startActivity; if that package is not installed, they store the pending charge point or
 * gift ID and a download type, then open its page in the Play Store. The PendingIntent builders
 * wrap the same intents for a later launch.
 */
package com.telrelix.PaymentSdkV2.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.common.Constant;

public class JoyMarket {

    /**
     * Extra key the default intent uses for the host package name. The detail intents use
     * JOY_FOR_FREE_KEY_GAME_PACKAGE_NAME instead.
     */
    public static final String JOY_FOR_GAME_DETAILS_EXTRA_PACKAGE_NAME =
            "EXTRA_PACKAGE_NAME";

    private final static String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    private static final String JOY_MARKET_PACKAGE_NAME = "com.joy.promotion";
    /**
     * A single action serves both charge-point and gift-ID detail screens; only the extras tell
     * them apart.
     */
    private static String JOY_MARKET_INTENT_ACTION_GIFT_DETAIL = "com.joy.gift.promotion.ui.activity.ACTION_GIFT_DETAIL";

    private static String JOY_FOR_FREE_KEY_GAME_PACKAGE_NAME = "EXTRA_GAME_PACKAGE_NAME";
    private static String JOY_FOR_FREE_KEY_GAME_CHARGE_POINT = "extra_exchange_of_charge_point";
    private static String JOY_FOR_FREE_KEY_GAME_GIFT_ID = "EXTRA_GIFT_ID";

    private static String ACTION_GAME_GIFTS = "com.joy.promotion.ui.activity.GameGiftList";


    /**
     * Returns true only when getPackageInfo returns non-null. NameNotFoundException, any other
     * Exception and any Error all yield false.
     */
    private static boolean CheckPackageInstalled(Context mContext, String mPackageName) {
        boolean bIsInstall = true;
        try {
            PackageManager mPackageManager = mContext.getPackageManager();
            if (mPackageManager.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES) != null) {
                bIsInstall = true;
            } else {
                bIsInstall = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            bIsInstall = false;
        } catch (Exception e) {
            bIsInstall = false;
        } catch (Error e) {
            bIsInstall = false;
        }
        return bIsInstall;
    }

    /**
     * A chgPt of 0 or less falls back to the default gift list. The charge-point and gift-ID
     * intents share an action and use request code 0, so with FLAG_CANCEL_CURRENT a new one
     * cancels an outstanding PendingIntent of either kind.
     */
    public static PendingIntent GetChgptPendingIntent(Context context, int chgPt) {
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, chgPt > 0 ? getChgptIntent(context, chgPt) : getDefaultIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        return mPendingIntent;
    }

    public static PendingIntent GetDefaultPendingIntent(Context context) {
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, getDefaultIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        return mPendingIntent;
    }

    /**
     * Gift ID 0 counts as valid; only -1 or lower selects the default list.
     */
    public static PendingIntent GetGiftIdPendingIntent(Context context, long giftId) {
        if (Constant.isDebug) {
            Log.e("test", " Jump to market app-> gift id:" + giftId);
        }
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
                giftId > -1 ? getGiftIdIntent(context, giftId) : getDefaultIntent(context),
                PendingIntent.FLAG_CANCEL_CURRENT);
        return mPendingIntent;
    }

    public static boolean IsJoyMarketInstalled(Context mContext) {
        return CheckPackageInstalled(mContext, JOY_MARKET_PACKAGE_NAME);

    }

    public static void JumpToGooglePlayDownMarket(final Activity activity, int downLoadType) {
        if (Constant.isDebug) {
            Log.e("test", "Go to download joy app market!");
        }

        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + JOY_MARKET_PACKAGE_NAME));
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goToMarket.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    String info = "Just need one step to get gifts! Go to download the Game Gifts APP on Google Play!";
                    Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
                }
            });
            activity.startActivity(goToMarket);
            doCountViews(activity, Constant.CountView.DOWNLOAD_MARKET_APP_COUNT, false);
            if (Constant.isDebug) {
                Log.e("test", "save down package:" + PreferenceUtil.UserDataAbsPath);
            }
            PreferenceUtil.getInstance(activity).putStringPrefVale(Constant.PrefKey.PREF_KEY_OF_DOWN_MARKET_PACKAGE, activity.getPackageName(), PreferenceUtil.UserDataAbsPath);
            SharePrefUtil.getInstance(activity).getPreferences().edit().putInt(Constant.JoyMarket.PREF_KEY_OF_DOWN_MARKET_TYPE, downLoadType).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将页面跳转到Joy Market
     *
     * @param context 发起跳转的Activity
     */
    public static void JumpToJoyMarket(Activity context) {
        // The Play Store fallback runs only when the package is missing. If the package is
        // installed but the launch still fails, the exception is only printed.
        try {
            JumpToJoyMarketByContext(context);
        } catch (Exception e) {
            if (!CheckPackageInstalled(context, JOY_MARKET_PACKAGE_NAME)) {
                JumpToGooglePlayDownMarket(context, Constant.JoyMarket.DOWN_MARKET_BY_DEFAULT_TYPE);
            }
            e.printStackTrace();
        }
    }

    public static void JumpToJoyMarketByChgPt(Activity context, int chgPt) {
        try {

            JumpToJoyMarketByContextAndChpt(context, chgPt);

        } catch (Exception e) {
            if (!CheckPackageInstalled(context, JOY_MARKET_PACKAGE_NAME)) {
                // The charge point is saved before the redirect, so it is kept under
                // PREF_KEY_OF_CHGPT_FOR_JUMP next to the download type.
                SharePrefUtil.getInstance(context).getPreferences().edit().putInt(Constant.JoyMarket.PREF_KEY_OF_CHGPT_FOR_JUMP, chgPt).commit();
                JumpToGooglePlayDownMarket(context, Constant.JoyMarket.DOWN_MARKET_BY_CHGPT_TYPE);
            }
            e.printStackTrace();
        }
    }

    /**
     * startActivity throws when nothing handles the action, and the view is counted only after it
     * returns. The JumpTo wrappers rely on that exception.
     */
    public static void JumpToJoyMarketByContext(Context context) {
        context.startActivity(getDefaultIntent(context));
        doCountViews(context, Constant.CountView.JUMP_TO_MARKET_APP_GAME_GIFTS_COUNT, false);
    }

    /**
     * A chgPt above 0 opens the detail screen; any other value opens the default list. Each branch
     * updates its own counter key.
     */
    public static void JumpToJoyMarketByContextAndChpt(Context context, int chgPt) {
        if (Constant.isDebug) {
            Log.e("test", " Jump to market app-> chgPt:" + chgPt);
        }
        if (chgPt > 0) {
            context.startActivity(getChgptIntent(context, chgPt));
            doCountViews(context, Constant.CountView.JUMP_TO_MARKET_APP_GIFT_DETAILS_BY_CHGPT, false);
        } else {
            context.startActivity(getDefaultIntent(context));
            doCountViews(context, Constant.CountView.JUMP_TO_MARKET_APP_GAME_GIFTS_COUNT, false);
        }
    }

    /**
     * Same pattern as the charge-point variant, with giftId > -1 choosing the detail screen.
     */
    public static void JumpToJoyMarkeyByContextAndGiftId(Context context, long giftId) {
        if (Constant.isDebug) {
            Log.e("test", " Jump to market app-> gift id:" + giftId);
        }
        if (giftId > -1) {
            context.startActivity(getGiftIdIntent(context, giftId));
            doCountViews(context, Constant.CountView.JUMP_TO_MARKET_APP_GIFT_DETAILS_BY_GIFT_ID, false);
        } else {
            context.startActivity(getDefaultIntent(context));
            doCountViews(context, Constant.CountView.JUMP_TO_MARKET_APP_GAME_GIFTS_COUNT, false);
        }
    }

    public static void JumpToJoyMarkeyByGiftId(Activity context, long giftId) {
        try {
            JumpToJoyMarkeyByContextAndGiftId(context, giftId);
        } catch (Exception e) {
            if (!CheckPackageInstalled(context, JOY_MARKET_PACKAGE_NAME)) {
                // The gift ID is stored with putLong, unlike the charge point, which is stored
                // with putInt.
                SharePrefUtil.getInstance(context).getPreferences().edit().putLong(Constant.JoyMarket.PREF_KEY_OF_GIFT_ID_FOR_JUMP, giftId).commit();
                JumpToGooglePlayDownMarket(context, Constant.JoyMarket.DOWN_MARKET_BY_GIFT_ID_TYPE);
            }
            e.printStackTrace();
        }
    }

    /**
     * 记录Views
     *
     * @param context  上下文
     * @param countKey 所记录的计数的名称:
     *                 <li>app_game_gifts: 进入默认页面，既为所有Gift的页面</li>
     *                 <li>gift_details_by_chgpt: 进入chpt对应的Gift的详情</li>
     *                 <li>gift_details_by_id: 进入Gift id对应的Gift的详情</li>
     *                 <li>download_market_app: 跳转到Google Play下载Market</li>
     */
    private static void doCountViews(Context context, String countKey, boolean increase) {

        PreferenceUtil.getInstance(context).updateCountViews(countKey, increase);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because these intents may be started from a non-Activity
     * Context, which Android requires this flag for.
     */
    private static Intent getChgptIntent(Context context, int chgPt) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(JOY_MARKET_INTENT_ACTION_GIFT_DETAIL);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.putExtra(JOY_FOR_FREE_KEY_GAME_PACKAGE_NAME, context.getPackageName());
        mIntent.putExtra(JOY_FOR_FREE_KEY_GAME_CHARGE_POINT, chgPt);
        return mIntent;
    }

    private static Intent getDefaultIntent(Context context) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(ACTION_GAME_GIFTS);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.putExtra(JOY_FOR_GAME_DETAILS_EXTRA_PACKAGE_NAME, context.getPackageName());
        return mIntent;
    }

    private static Intent getGiftIdIntent(Context context, long giftId) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(JOY_MARKET_INTENT_ACTION_GIFT_DETAIL);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.putExtra(JOY_FOR_FREE_KEY_GAME_PACKAGE_NAME, context.getPackageName());
        mIntent.putExtra(JOY_FOR_FREE_KEY_GAME_GIFT_ID, giftId);
        return mIntent;
    }

    /**
     * Returns the installed app's versionName, or "Unknown" if any exception is thrown, including
     * when the package is not installed.
     */
    public static String getJoyMarketVersion(Context context) {
        String version = "Unknown";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(JOY_MARKET_PACKAGE_NAME, 0);
            version = packageInfo.versionName;
        } catch (Exception e) {

        }

        return version;

    }
}
