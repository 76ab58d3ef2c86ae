package com.alrarix.Shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellLayoutTest {
    /**
     * The activity's content frame; the shell puts its layout in as the first child.
     */
    private static ViewGroup content(ShellMainActivity shell) {
        return shell.findViewById(android.R.id.content);
    }

    @Test
    public void layoutByTypeFromTheBundledPromos() {
        // The shell's "LShell" prefs, reached through a plain activity before any shell is built.
        SharedPreferences prefs = Robolectric.buildActivity(android.app.Activity.class).get().getSharedPreferences("LShell", 0);
        // First launch with firstShowType 2: the game, though there are promos enough.
        prefs.edit().putString("firstShowType", "2").commit();
        ShellMainActivity shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        ShellTest.assertEntersTheGame(shell);
        // Entering the game sets no layout.
        assertEquals(0, content(shell).getChildCount());

        // ad_type 0: the five-image wall of the game's image and the four bundled promos.
        shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        // The wall keeps the shell open, so no activity is started.
        assertNull(shadowOf(shell).getNextStartedActivity());
        // Wall root, its column, then the column's second child: the rows of promos under the big
        // image.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) content(shell).getChildAt(0)).getChildAt(0)).getChildAt(1);
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 2; column++) {
                assertNotNull(((ImageButton) ((ViewGroup) rows.getChildAt(row)).getChildAt(column)).getBackground());
            }
        }

        // ad_type 6: the bundled full-screen promo; a tap opens its store page.
        prefs.edit().putString("ad_type", "6").commit();
        shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        ((ViewGroup) content(shell).getChildAt(0)).getChildAt(0).performClick();
        // The store link of the bundled full-screen promo.
        assertEquals("market://details?id=com.taltaria.zombiesniper.sequel", shadowOf(shell).getNextStartedActivity().getDataString());

        // Any other type: the game.
        prefs.edit().putString("ad_type", "5").commit();
        shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        ShellTest.assertEntersTheGame(shell);
    }

    @Test
    public void firstLaunchBuildsItsListForFirstShowType() {
        // The shipped firstShowType 6: the full-screen promo is fullAd, not the wall's first promo.
        ShellMainActivity shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        ((ViewGroup) content(shell).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("market://details?id=com.taltaria.zombiesniper.sequel", shadowOf(shell).getNextStartedActivity().getDataString());

        // firstShowType 0 with ad_type 6: the first launch builds the wall of four.
        shell.getSharedPreferences("LShell", 0).edit().putBoolean("isFirstStart", true)
                .putString("firstShowType", "0").putString("ad_type", "6").commit();
        shell = Robolectric.buildActivity(ShellMainActivity.class).setup().get();
        assertNull(shadowOf(shell).getNextStartedActivity());
        // Two rows of two: a wall of four promos.
        assertEquals(2, ((ViewGroup) ((ViewGroup) ((ViewGroup) content(shell).getChildAt(0)).getChildAt(0)).getChildAt(1)).getChildCount());
    }

    @Test
    public void relaunchTakesTheBundledPromosOnce() {
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).get();
        // Not a first launch, so ad_type decides.
        app.getSharedPreferences("LShell", 0).edit().putBoolean("isFirstStart", false).commit();
        ShellTest.install(app, "com.taltaria.tankbattle");
        ShellTest.install(app, "com.taltaria.deadcity");
        // Two of the four bundled apps installed: too few promos, at every launch of the process.
        for (int launch = 0; launch < 2; launch++) {
            // The second launch in the same process must not count the bundled promos twice.
            ShellTest.assertEntersTheGame(Robolectric.buildActivity(ShellMainActivity.class).setup().get());
        }
    }
}
