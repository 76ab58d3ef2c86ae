/*
 * Checks that Logger writes nothing after initLog until a marker file under external storage
 * exists when the ads SDK starts. Once initAd runs with that file present, the first entry under
 * the AD_Logger tag is "initAd".
 */
package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.games.gp.sdks.ad.AdSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void offUntilTheMarkerFileIsThereWhenTheSdkStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.initLog(app);
        Logger.d("hidden");
        // ShadowLog collects Log calls by tag, so an empty list means the debug line was dropped.
        assertTrue(ShadowLog.getLogsForTag("AD_Logger").isEmpty());

        // The file is created only after initLog has run, so the later entry shows that logging is
        // decided again at initAd, not fixed at initLog.
        File marker = new File(Environment.getExternalStorageDirectory().getPath() + "/.aa/aa/aa/aaa.txt");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        AdSDKApi.test = true;
        AdSDKApi.initAd(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("initAd", ShadowLog.getLogsForTag("AD_Logger").get(0).msg);
    }
}
