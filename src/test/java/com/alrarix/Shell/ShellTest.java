/*
 * Runs the shell's launch flow under Robolectric against the server that StandInServer starts. The
 * first launch shows the full-screen promo from the assets. Closing it enters the game and fetches
 * the ad data and its pictures into files/download/Pic. Later launches build the wall from the
 * server's promos and report each shown image, a click and a later install as forms the server
 * records. Too few promos, or isShow other than 0, send a launch straight into the game. png,
 * install, waitFor and assertEntersTheGame are package-wide helpers that ShellLayoutTest also
 * uses.
 */
package com.alrarix.Shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Each test starts its own server and stops it in finally, so it is stopped even when an
     * assertion fails.
     */
    private StandInServer server;

    /**
     * A 16 by 16 PNG of one colour, as bytes the server can serve as a promo picture.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Registers the package with Robolectric's package manager so the shell sees it as installed.
     * The tests use this to drop promos of owned apps and to cause the install report.
     */
    static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Polls done every 20 ms and runs the main looper's pending tasks between tries, failing after
     * 10 seconds. The final idle lets callbacks posted by the finished work run before the
     * caller's asserts.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent, so a later check in the same test sees only
     * intents started after this one.
     */
    static void assertEntersTheGame(Activity shell) {
        Intent game = shadowOf(shell).getNextStartedActivity();
        assertEquals(UnityAndroidSystem.class.getName(), game.getComponent().getClassName());
        assertTrue(shell.isFinishing());
    }

    /** The column of the five-image wall: the big image, then the rows of promos. */
    private static ViewGroup wallOf(Activity shell) {
        // The content view's first child is the layout root, and the root's first child is the
        // wall's column.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Decodes each body the server got on path as a form, so tests can read fields such as ad_type
     * by name.
     */
    private List<Map<String, List<String>>> reports(String path) throws Exception {
        List<Map<String, List<String>>> forms = new java.util.ArrayList<Map<String, List<String>>>();
        for (StandInServer.Request request : server.requests(path)) {
            forms.add(StandInServer.form(request.body));
        }
        return forms;
    }

    @Test
    public void wallOfPromosFromTheAssetsThenFromTheServer() throws Exception {
        server = StandInServer.start();
        try {
            server.addShellAd("com.example.alpha", "alpha.png", png(0xFFD32F2F));
            server.addShellAd("com.example.owned", "owned.png", png(0xFF388E3C));
            server.addShellAd("com.example.beta", "beta.png", png(0xFF1976D2));
            // No picture is served for this ad, so no file may be saved for it.
            server.addShellAd("com.example.nopic", "nopic.png", null);
            // A picture named .. checks that a download can't land outside the Pic folder.
            server.addShellAd("com.example.escape", "..", png(0xFF000000));
            server.addShellAd("com.example.gamma", "gamma.png", png(0xFFFBC02D));

            // First launch: the full-screen promo of the assets (firstShowType 6).
            ActivityController<ShellMainActivity> first = Robolectric.buildActivity(ShellMainActivity.class).setup();
            ShellMainActivity shell = first.get();
            // Installed after the first launch, so the owned promo is left off the later wall.
            install(shell, "com.example.owned");
            ViewGroup full = (ViewGroup) ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
            assertNotNull(full.getChildAt(0).getBackground());
            assertNull(shadowOf(shell).getNextStartedActivity());

            // Its close button enters the game, which fetches the ad data and its pictures.
            full.getChildAt(1).performClick();
            assertEntersTheGame(shell);
            final File pics = new File(shell.getFilesDir(), "download/Pic");
            waitFor(() -> new File(pics, "alpha.png").isFile() && new File(pics, "beta.png").isFile());
            // The ad request body is encoded; decoded, it starts with the group, the cgId and the
            // package name.
            String asked = com.alrarix.Shell.ShellUtil.ShellEncryptUtil.decodeValue(server.requests("/jymg/ad").get(0).body);
            assertTrue(asked, asked.startsWith("json&group=8&cgId=101_2001&packageName=" + shell.getPackageName()));
            // The fetched ad data is kept under entity in the LShell prefs, and its ad_type 0
            // picks the wall for the next launch.
            assertTrue(shell.getSharedPreferences("LShell", 0).getString("entity", "").contains("\"ad_type\":\"0\""));
            assertFalse(new File(pics, "nopic.png").exists());
            assertFalse(new File(shell.getFilesDir(), "download/..").isFile());

            // Later launch: ad_type 0, the wall with the game's image and the server's promos, the
            // missing picture and the one outside the folder replaced by bundled promos.
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            ViewGroup rows = (ViewGroup) wallOf(shell).getChildAt(1);
            ImageButton[] small = {
                    (ImageButton) ((ViewGroup) rows.getChildAt(0)).getChildAt(0), (ImageButton) ((ViewGroup) rows.getChildAt(0)).getChildAt(1),
                    (ImageButton) ((ViewGroup) rows.getChildAt(1)).getChildAt(0), (ImageButton) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)};
            for (ImageButton promo : small) {
                assertNotNull(promo.getBackground());
            }
            // Exactly one of the first row's two promos has an animation.
            assertTrue(small[0].getAnimation() != null ^ small[1].getAnimation() != null);
            // At least five show reports are expected: the game image with ad_type 0, and four
            // promos with ad_type 6, where bundled one.png and two.png fill the places of the ads
            // with no usable picture.
            waitFor(() -> server.requests("/jymg/show").size() >= 5);
            List<String> shown = new java.util.ArrayList<String>();
            for (Map<String, List<String>> report : reports("/jymg/show")) {
                shown.add(report.get("ad_type").get(0) + " " + report.get("pic_src").get(0));
            }
            assertTrue(shown.toString(), shown.containsAll(List.of("0 men_shell/game.png", "6 http://adserver.example/pic/alpha.png",
                    "6 http://adserver.example/pic/beta.png", "6 men_shell/one.png", "6 men_shell/two.png")));

            // A tap on a promo of an app not installed: the click stats, the package remembered, its store page.
            small[0].performClick();
            // The tap sends exactly one click report, carrying the store url and the picture of
            // the tapped promo.
            waitFor(() -> server.requests("/joyad/click2_stats").size() == 1);
            Map<String, List<String>> click = reports("/joyad/click2_stats").get(0);
            assertEquals(List.of("market://details?id=com.example.alpha"), click.get("click_url"));
            assertEquals(List.of("http://adserver.example/pic/alpha.png"), click.get("pic_src"));
            assertEquals(List.of("2001"), click.get("gameId"));
            assertEquals(List.of("2"), click.get("group"));
            Intent store = shadowOf(shell).getNextStartedActivity();
            assertEquals("market://details?id=com.example.alpha", store.getDataString());
            // The store intent is aimed at the Play Store package, and the shell stays open rather
            // than finishing.
            assertEquals("com.android.vending", store.getPackage());
            assertFalse(shell.isFinishing());

            // The remembered package, installed now, is reported at the next launch.
            install(shell, "com.example.alpha");
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            // alpha, remembered at the tap and installed since, gives exactly one install report.
            waitFor(() -> server.requests("/jymg/install").size() == 1);
            assertEquals(List.of("com.example.alpha"), reports("/jymg/install").get(0).get("packageName"));

            // The big image, back, and a promo of an app installed meanwhile go to the game.
            wallOf(shell).getChildAt(0).performClick();
            // The big image enters the game, as do the back key and a tap on a promo whose app was
            // installed after the wall was built.
            assertEntersTheGame(shell);
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEntersTheGame(shell);
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            // beta is installed only after this launch built its wall, so its tile is still shown,
            // and the tap must go to the game.
            install(shell, "com.example.beta");
            ((ViewGroup) ((ViewGroup) wallOf(shell).getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
            assertEntersTheGame(shell);

            // Too few promos left: straight into the game, with no wall.
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            // With alpha, beta and owned installed, too few promos remain for the wall, so the
            // content stays empty.
            assertEntersTheGame(shell);
            assertEquals(0, ((ViewGroup) shell.findViewById(android.R.id.content)).getChildCount());

            // isShow other than 0 (here from the prefs, before the asset): straight into the game.
            shell.getSharedPreferences("LShell", 0).edit().putString("isShow", "1").commit();
            // The prefs value is read before the asset's, so this 1 overrides the shipped value.
            shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
            assertEntersTheGame(shell);
        } finally {
            server.stop();
        }
    }

    @Test
    public void fullPromoFetchesOnlyThePicturesItShows() throws Exception {
        // With isShow 1 every launch goes straight into the game, and the ad data is still fetched
        // each time. ad_type 8 shows one promo, so only alpha's picture may be fetched, even when
        // it is already cached.
        server = StandInServer.start();
        try {
            // ad_type 8 shows one promo, so only its picture is fetched, also once it is cached.
            server.shellShowType = "1";
            server.shellAdType = "8";
            server.addShellAd("com.example.alpha", "alpha.png", png(0xFFD32F2F));
            server.addShellAd("com.example.beta", "beta.png", png(0xFF1976D2));
            Robolectric.buildActivity(Activity.class).get().getSharedPreferences("LShell", 0).edit().putString("isShow", "1").commit();
            for (int launch = 1; launch <= 2; launch++) {
                final ShellMainActivity shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
                assertEntersTheGame(shell);
                final int fetches = launch;
                // fetches equals launch, so each launch must add exactly one ad request.
                waitFor(() -> server.requests("/jymg/ad").size() == fetches && new File(shell.getFilesDir(), "download/Pic/alpha.png").isFile());
            }
            // Waits so that a late download of beta's picture would show up before the check that
            // none was asked.
            Thread.sleep(500);
            assertTrue(server.requests("/pic/beta.png").isEmpty());
        } finally {
            server.stop();
        }
    }
}
