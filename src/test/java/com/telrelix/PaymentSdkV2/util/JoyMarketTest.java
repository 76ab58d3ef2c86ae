/*
 * Checks JoyMarket's jumps to the gift app, with and without that app installed, through
 * Robolectric's package manager. With checkActivities on, a start only succeeds if some registered
 * activity matches, so canOpen registers each target first. Without the gift app, each jump opens
 * its store page in the Play Store app and records the jump kind. With the app installed, each
 * jump opens the matching gift screen. Every jump also raises a click counter in the count
 * properties file, which clicks reads.
 */
package com.telrelix.PaymentSdkV2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoyMarketTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowPackageManager packages = shadowOf(game.getPackageManager());

    /**
     * Adds an activity of the package with a filter for the action, the default category and an
     * optional scheme, so intents sent to it resolve.
     */
    private void canOpen(String packageName, String action, String scheme) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Click counts live under "CLICK" + key in the file at CountDataAbsPath.
     */
    private int clicks(String key) {
        return PreferenceUtil.getInstance(game).getIntPrefValue("CLICK" + key, PreferenceUtil.CountDataAbsPath);
    }

    @Test
    public void jumpsFallBackToTheStorePageOfTheMarketWhenItIsMissing() throws Exception {
        shadowOf(game.getApplication()).checkActivities(true);
        canOpen("com.android.vending", Intent.ACTION_VIEW, "market");
        SharedPreferences prefs = SharePrefUtil.getInstance(game).getPreferences();
        assertFalse(JoyMarket.IsJoyMarketInstalled(game));
        // With the gift app absent, its version reads "Unknown".
        assertEquals("Unknown", JoyMarket.getJoyMarketVersion(game));

        JoyMarket.JumpToJoyMarket(game);
        Intent store = shadowOf(game).getNextStartedActivity();
        // The fallback opens the market-scheme details page in com.android.vending and shows a
        // toast asking the player to download.
        assertEquals("market://details?id=com.joy.promotion", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("Just need one step to get gifts! Go to download the Game Gifts APP on Google Play!", ShadowToast.getTextOfLatestToast());
        // dowm_market_type records the last jump kind: 1 for the plain jump, 2 for a charge point,
        // 3 for a gift id. The charge point and gift id are kept under their own keys.
        assertEquals(1, prefs.getInt("dowm_market_type", 0));
        // The game's package is kept in the user data file under pref_key_of_down_market_package.
        assertEquals(game.getPackageName(), PreferenceUtil.getInstance(game).getStringPrefValue("pref_key_of_down_market_package", PreferenceUtil.UserDataAbsPath));
        JoyMarket.JumpToJoyMarketByChgPt(game, 5);
        assertEquals(5, prefs.getInt("chgpt_for_jump", 0));
        assertEquals(2, prefs.getInt("dowm_market_type", 0));
        JoyMarket.JumpToJoyMarkeyByGiftId(game, 9);
        assertEquals(9, prefs.getLong("gift_id_for_jump", 0));
        assertEquals(3, prefs.getInt("dowm_market_type", 0));
        // All three fallback jumps count as download_market_app clicks.
        assertEquals(3, clicks("download_market_app"));

        // With the market app: the gift pages themselves.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.joy.promotion";
        market.versionName = "2.3";
        packages.installPackage(market);
        canOpen("com.joy.promotion", "com.joy.promotion.ui.activity.GameGiftList", null);
        canOpen("com.joy.promotion", "com.joy.gift.promotion.ui.activity.ACTION_GIFT_DETAIL", null);
        assertTrue(JoyMarket.IsJoyMarketInstalled(game));
        assertEquals("2.3", JoyMarket.getJoyMarketVersion(game));
        // Starts from the fallback jumps are still queued; clearing them makes the next reads
        // return the jumps below.
        shadowOf(game).clearNextStartedActivities();

        JoyMarket.JumpToJoyMarket(game);
        Intent gifts = shadowOf(game).getNextStartedActivity();
        assertEquals("com.joy.promotion.ui.activity.GameGiftList", gifts.getAction());
        // The gift list receives the game's package as an extra.
        assertEquals(game.getPackageName(), gifts.getStringExtra(JoyMarket.JOY_FOR_GAME_DETAILS_EXTRA_PACKAGE_NAME));
        JoyMarket.JumpToJoyMarketByChgPt(game, 5);
        Intent byPoint = shadowOf(game).getNextStartedActivity();
        assertEquals("com.joy.gift.promotion.ui.activity.ACTION_GIFT_DETAIL", byPoint.getAction());
        assertEquals(5, byPoint.getIntExtra("extra_exchange_of_charge_point", 0));
        // A charge point of 0 opens the plain gift list, and so does a gift id of -1.
        JoyMarket.JumpToJoyMarketByChgPt(game, 0);
        assertEquals("com.joy.promotion.ui.activity.GameGiftList", shadowOf(game).getNextStartedActivity().getAction());
        JoyMarket.JumpToJoyMarkeyByGiftId(game, 9);
        assertEquals(9, shadowOf(game).getNextStartedActivity().getLongExtra("EXTRA_GIFT_ID", 0));
        JoyMarket.JumpToJoyMarkeyByGiftId(game, -1);
        assertEquals("com.joy.promotion.ui.activity.GameGiftList", shadowOf(game).getNextStartedActivity().getAction());
        // app_game_gifts counts the three jumps that ended on the list: the plain one, charge
        // point 0 and gift id -1. Each detail page counts once, and with download_market_app that
        // makes four counters.
        assertEquals(3, clicks("app_game_gifts"));
        assertEquals(1, clicks("gift_details_by_chgpt"));
        assertEquals(1, clicks("gift_details_by_id"));
        assertEquals(4, PreferenceUtil.getInstance(game).getListCountViews(PreferenceUtil.CountDataAbsPath).size());

        // The pending intents of the notifications.
        assertEquals(5, shadowOf(JoyMarket.GetChgptPendingIntent(game, 5)).getSavedIntent().getIntExtra("extra_exchange_of_charge_point", 0));
        assertEquals("com.joy.promotion.ui.activity.GameGiftList", shadowOf(JoyMarket.GetChgptPendingIntent(game, 0)).getSavedIntent().getAction());
        assertEquals("com.joy.promotion.ui.activity.GameGiftList", shadowOf(JoyMarket.GetDefaultPendingIntent(game)).getSavedIntent().getAction());
        PendingIntent byGift = JoyMarket.GetGiftIdPendingIntent(game, 4);
        assertEquals(4, shadowOf(byGift).getSavedIntent().getLongExtra("EXTRA_GIFT_ID", 0));
    }
}
