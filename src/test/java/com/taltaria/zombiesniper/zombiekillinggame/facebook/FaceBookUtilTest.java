/*
 * Checks the Facebook bridge after launching UnityAndroidSystem. FaceBookUtil's calls take no
 * context, so each test launches that activity first. InitFaceBook uses the app-link target
 * carried by the launch intent when there is one. Only without it does the deferred app link
 * become a promotion message for Unity, and the "xxx" log tag records which path ran. Invite and
 * the two share calls are checked through "Facebook" log entries after the main looper has been
 * drained.
 */
package com.taltaria.zombiesniper.zombiekillinggame.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceBookUtilTest {

    /**
     * Builds and fully sets up the activity with the given intent, so its extras are what the
     * bridge reads at init.
     */
    private static UnityAndroidSystem launch(Intent intent) {
        return Robolectric.buildActivity(UnityAndroidSystem.class, intent).setup().get();
    }

    @Test
    public void appLinkTargetOfTheLaunchIntentWinsOverTheDeferredLink() {
        Bundle appLink = new Bundle();
        appLink.putString("target_url", "http://game.example.com/invite?code=7");
        // The app link is a bundle under "al_applink_data" holding "target_url".
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("al_applink_data", appLink);
        AppLinkData.setDeferredAppLink("IGNORED");
        launch(intent);
        FaceBookUtil.InitFaceBook();
        // With a target URL in the launch intent, the deferred link is not used and Unity gets no
        // message.
        assertTrue(TestLogs.of("xxx").contains("App Link Target URL: http://game.example.com/invite?code=7"));
        assertTrue(TestLogs.of("Unity").isEmpty());
    }

    @Test
    public void deferredPromotionCodeGoesToUnity() {
        launch(new Intent(Intent.ACTION_MAIN));
        AppLinkData.setDeferredAppLink("SPRING50");
        FaceBookUtil.InitFaceBook();
        FaceBookUtil.InitFaceBook();
        // Two InitFaceBook calls still yield only one message, and it is the deferred code
        // prefixed with "promotion:". "applink data is null" is logged because this launch intent
        // has no app link.
        assertEquals(List.of("MessageRoot.RecieveMessage(promotion:SPRING50)"), TestLogs.of("Unity"));
        assertTrue(TestLogs.of("xxx").contains("applink data is null"));
    }

    @Test
    public void inviteAndSharesReachTheDialogs() throws Exception {
        UnityAndroidSystem activity = launch(new Intent(Intent.ACTION_MAIN));
        File image = new File(activity.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(image);
        // An 8 by 4 PNG gives the photo share a size the log can be checked against, as "photos
        // 8x4".
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        FaceBookUtil.Invite("http://game.example.com/app", "http://game.example.com/p.png");
        FaceBookUtil.Share("http://game.example.com", "Zombies", "http://game.example.com/i.png", "Come play");
        // The same image is shared twice, and the bitmap held in lastBitmap must still not be
        // recycled afterwards.
        FaceBookUtil.ShareImage(image.getPath());
        FaceBookUtil.ShareImage(image.getPath());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = TestLogs.of("Facebook");
        assertTrue(shown.contains("invite from " + activity.getLocalClassName() + ": invite http://game.example.com/app http://game.example.com/p.png"));
        assertTrue(shown.contains("share AUTOMATIC from " + activity.getLocalClassName()
                + ": link http://game.example.com \"Zombies\" http://game.example.com/i.png \"Come play\""));
        assertTrue(shown.contains("share AUTOMATIC from " + activity.getLocalClassName() + ": photos 8x4"));
        assertFalse(FaceBookUtil.lastBitmap.isRecycled());
    }

    @Test
    public void canShowByMode() {
        // Modes 0 to 2 can be shown and mode 3 cannot.
        assertTrue(FaceBookUtil.CanShow(0));
        assertTrue(FaceBookUtil.CanShow(1));
        assertTrue(FaceBookUtil.CanShow(2));
        assertFalse(FaceBookUtil.CanShow(3));
    }
}
