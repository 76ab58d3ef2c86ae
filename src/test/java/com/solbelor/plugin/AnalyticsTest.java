/*
 * Checks what the AppsflyerWrapper, FirebaseAnalyticsWrapper and FlurryHelper calls pass on to
 * their SDKs. Each test compares the exact, ordered messages logged under each SDK's tag. All
 * three tests use the Robolectric application, and the Flurry test also edits its package info to
 * drop the manifest meta-data.
 */
package com.solbelor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.d.flurryanalytics.FlurryHelper;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void appsflyerCallsTrackTheirEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dev key, currency and user id from Init appear in the first sendTracking line. The
        // user id is also attached to every later trackEvent.
        AppsflyerWrapper.Init(app, "devkey", "EUR", "user-7");
        AppsflyerWrapper.OnResume(activity);
        AppsflyerWrapper.OnPause(activity);
        // true logs skiptutorial and false logs finishtutorial, matching the fourth and fifth
        // expected lines.
        AppsflyerWrapper.TutorialComplete(app, true);
        AppsflyerWrapper.TutorialComplete(app, false);
        AppsflyerWrapper.Launch(app);
        AppsflyerWrapper.LevelUp(app, "12");
        AppsflyerWrapper.BuyGun(app, "M4");
        // The first string becomes the event name, and the name, email and phone go into its
        // parameters.
        AppsflyerWrapper.UploadUser(app, "ceo-1", "Ann", "ann@example.com", "555");
        // The purchase goes out with af_currency USD even though Init was given EUR, and the price
        // goes out as af_revenue.
        AppsflyerWrapper.Purchase(app, 4.99, "gems_100");
        AppsflyerWrapper.AdWatched(app);
        assertEquals(List.of(
                "sendTracking " + app.getPackageName() + " key=devkey user=user-7 currency=EUR",
                "resume " + activity.getLocalClassName(),
                "pause " + activity.getLocalClassName(),
                "trackEvent skiptutorial null user=user-7",
                "trackEvent finishtutorial null user=user-7",
                "trackEvent launch null user=user-7",
                "trackEvent levelup {level=12} user=user-7",
                "trackEvent buygun {weapon=M4} user=user-7",
                "trackEvent ceo-1 {email=ann@example.com, name=Ann, phone=555} user=user-7",
                "trackEvent purchase {af_content_id=gems_100, af_currency=USD, af_revenue=4.99} user=user-7",
                "trackEvent Ad_Watched null user=user-7"), TestLogs.of("AppsFlyer"));
    }

    @Test
    public void firebaseCallsLogTheirEvents() {
        FirebaseAnalyticsWrapper.init(app);
        FirebaseAnalyticsWrapper.recordOpen();
        FirebaseAnalyticsWrapper.recordPurchase("gems_100", "USD", 4.99);
        // An empty character name leaves the character parameter out, as "level_up level=12"
        // shows, while "sniper" adds it.
        FirebaseAnalyticsWrapper.recordLevelUp(12, "");
        FirebaseAnalyticsWrapper.recordLevelUp(13, "sniper");
        FirebaseAnalyticsWrapper.recordUnlockAchievement("ach-1");
        FirebaseAnalyticsWrapper.recordTutorialBegin();
        FirebaseAnalyticsWrapper.recordTutorialComplete();
        assertEquals(List.of("app_open", "ecommerce_purchase ProductID=gems_100 currency=USD value=4.99", "level_up level=12",
                "level_up character=sniper level=13", "unlock_achievement achievement_id=ach-1", "tutorial_begin", "tutorial_complete"),
                TestLogs.of("FirebaseAnalytics"));
        // The "FA" tag records the wrapper's own init and open steps apart from the events.
        assertEquals(List.of("Init", "Init true", "Open true"), TestLogs.of("FA"));
    }

    @Test
    public void flurryStartsWithTheManifestKey() {
        // The key is read from the manifest meta-data, and the helper logs whether one was loaded.
        FlurryHelper.flurryInit(app);
        assertEquals(List.of("flurryApiKey loaded: true"), TestLogs.of("flurry_FlurryHelper"));
        assertTrue(TestLogs.of("Flurry").contains("init " + app.getPackageName()));

        // A manifest without meta-data gives no key, which Flurry itself refuses.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        try {
            FlurryHelper.flurryInit(app);
            fail();
        } catch (IllegalArgumentException refused) {
            assertEquals("API key not specified", refused.getMessage());
        }
        assertEquals(List.of("flurryApiKey loaded: true", "flurryApiKey loaded: false"), TestLogs.of("flurry_FlurryHelper"));
    }
}
