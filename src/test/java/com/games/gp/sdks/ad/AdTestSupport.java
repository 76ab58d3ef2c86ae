package com.games.gp.sdks.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.inf.AdResultCallback;
import com.games.gp.sdks.ad.log.LogApi;
import com.games.gp.sdks.ad.models.ShowData.PushType;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the ads SDK as the game does and waits for its background work. The SDK keeps its state in
 * statics, so each test class runs in a JVM of its own (surefire reuseForks=false) and starts it once.
 */
public final class AdTestSupport {
    /**
     * Each call builds a new activity. Since the SDK keeps statics, a test class calls this once.
     */
    public static Activity startSdk() throws Exception {
        return startSdk(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The game's part: the SDK on its own config, started for the game's activity. */
    public static Activity startSdk(Activity activity) throws Exception {
        // This is set before initAd so that start runs with the test flag.
        AdSDKApi.test = true;
        AdSDKApi.initAd(activity);
        // Logging is started after initAd, on the same activity.
        LogApi.initLog(activity);
        // The wait covers admob, facebook and unity only. Tests that use other channels wait for
        // them on their own.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every channel of the config has loaded its first ad.
                return ChannelManager.GetChannel(ChannelType.admob).CanPlay(PushType.AD)
                        && ChannelManager.GetChannel(ChannelType.facebook).GetStatus(PushType.AD).isInitializedSuccess
                        && ChannelManager.GetChannel(ChannelType.unity).GetStatus(PushType.Video).isInitializedSuccess;
            }
        });
        return activity;
    }

    /** Runs the main looper, and lets background threads work, until done says so (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, since the background loads run in real time and not on
        // the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round advances the looper by 20 ms, so delayed posts also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives the background threads time to post their results.
            Thread.sleep(10);
        }
    }

    public static void settle() {
        // This runs 50 ms of looper time without any real wait, so background work may still be
        // pending afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Writes every outcome as "OnSuccess 1" into results. */
    public static AdResultCallback recorder(final List<String> results) {
        return new AdResultCallback() {
            public void OnLimit(int type) { results.add("OnLimit " + type); }

            // The cd value is dropped; only the type is recorded.
            public void OnCD(float cd, int type) { results.add("OnCD " + type); }

            public void OnFail(int type) { results.add("OnFail " + type); }

            public void OnSuccess(int type) { results.add("OnSuccess " + type); }

            public void OnPlaying(int type) { results.add("OnPlaying " + type); }

            public void OnNoData(int type) { results.add("OnNoData " + type); }

            public void OnVIPSkip(int type) { results.add("OnVIPSkip " + type); }
        };
    }
}
