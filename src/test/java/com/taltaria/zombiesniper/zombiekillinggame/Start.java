package com.taltaria.zombiesniper.zombiekillinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.facebook.applinks.AppLinkData;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.AdTestSupport;
import com.games.gp.sdks.ad.log.LogApi;
import com.solbelor.cgoogleplay.ZF3DGooglePlay;
import com.telrelix.PaymentSdkV2.PaymentJoyUnity;
import com.taltaria.zombiesniper.zombiekillinggame.facebook.FaceBookUtil;
import com.taltaria.zombiesniper.zombiekillinggame.notification.DailyRewardNotificationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.StandInServer;

/**
 * The start: launches the launcher activity as Android would, follows the activities it starts, then
 * makes the plug-in calls of the game's scripts and prints what the plug-ins send to Unity.
 * Run alone with mvn test -Dtest=Start; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Starts the activity of intent as Android would, then those it starts in turn. */
    private static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // Only explicit intents are followed; an implicit intent or no further start ends the
        // chain.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("start " + intent.getComponent().getClassName());
            // The component must be an Activity subclass, or asSubclass throws ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Work posted during setup runs before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With no Unity activity yet, the chain stopped at the launcher's promo screen.
        if (UnityPlayer.currentActivity == null) {
            // The launcher shows its promo first; the player presses back and goes into the game.
            System.out.println("player: back on " + shown.getClass().getSimpleName());
            shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            follow(shadowOf(shown).getNextStartedActivity());
        }

        // The game's scripts: a deferred Facebook link, Google Play Games sign-in and the daily reminder.
        AppLinkData.setDeferredAppLink("WELCOME");
        // The deferred link is set first so that it is already there when Facebook is initialised.
        FaceBookUtil.InitFaceBook();
        ZF3DGooglePlay play = ZF3DGooglePlay.Create();
        // Init is given the game's activity, which exists only after the launcher chain has been
        // followed.
        play.Init(UnityPlayer.currentActivity);
        play.Connect();
        shadowOf(Looper.getMainLooper()).idle();
        DailyRewardNotificationManager.pushToAlarm(app);

        // The ads SDK: a video, a full-screen ad and a banner (there is no banner in the config).
        AdTestSupport.startSdk(UnityPlayer.currentActivity);
        java.util.List<String> results = new java.util.ArrayList<String>();
        AdSDKApi.Show(-1, AdTestSupport.recorder(results));
        AdTestSupport.settle();
        AdSDKApi.Show(3, AdTestSupport.recorder(results));
        AdTestSupport.settle();
        System.out.println("ads at -1 and 3: " + results);
        AdSDKApi.ShowBanner(20, "AdRoot");
        AdTestSupport.settle();
        LogApi.exitLog();

        // The payment SDK: the handle names, the SDK for the game's activity, a charge (unpaid here).
        PaymentJoyUnity.setPaymentresultHandleName("PaymentRoot");
        PaymentJoyUnity.setGoodsDataResultHandleName("PaymentRoot");
        PaymentJoyUnity.setQueryPaymentHandleName("PaymentRoot");
        PaymentJoyUnity.onCreate(UnityPlayer.currentActivity);
        shadowOf(Looper.getMainLooper()).idle();
        PaymentJoyUnity.doCharge(UnityPlayer.currentActivity, 0);
        // doCharge starts an activity, and that activity is followed like the others.
        follow(shadowOf(UnityPlayer.currentActivity).getNextStartedActivity());

        for (String message : TestLogs.of("Unity")) {
            System.out.println("to Unity: " + message);
        }
        // Uploads run asynchronously; the sleep gives them time to reach the server before the
        // counts are printed.
        Thread.sleep(500);
        System.out.println("ad log records uploaded: " + server.adLogs.size() + ", payment log records: " + server.payLogs.size());
        server.stop();
    }
}
