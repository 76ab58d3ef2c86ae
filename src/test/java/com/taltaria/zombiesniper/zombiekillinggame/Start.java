package com.taltaria.zombiesniper.zombiekillinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;
import com.solbelor.cgoogleplay.ZF3DGooglePlay;
import com.taltaria.zombiesniper.zombiekillinggame.facebook.FaceBookUtil;
import com.taltaria.zombiesniper.zombiekillinggame.notification.DailyRewardNotificationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the launcher activity as Android would, follows the activities it starts, then
 * makes the plug-in calls of the game's scripts and prints what the plug-ins send to Unity.
 * Run alone with mvn test -Dtest=Start; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            System.out.println("start " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }

        // The game's scripts: a deferred Facebook link, Google Play Games sign-in and the daily reminder.
        AppLinkData.setDeferredAppLink("WELCOME");
        FaceBookUtil.InitFaceBook();
        ZF3DGooglePlay play = ZF3DGooglePlay.Create();
        play.Init(UnityPlayer.currentActivity);
        play.Connect();
        shadowOf(Looper.getMainLooper()).idle();
        DailyRewardNotificationManager.pushToAlarm(app);

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("to Unity: " + item.msg);
        }
    }
}
