/*
 * Checks the shell's helpers. Settings are read from the LShell prefs first and then from the
 * bundled asset file, with the default last. The tests also cover images read from assets, the
 * reversible encoding of requests, the request parameters built from the app, and the file name
 * taken from an icon url.
 */
package com.alrarix.Shell.ShellUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void settingsComeFromThePrefsFirstThenTheAssetFile() {
        assertEquals("com.solbelor.unityandroidsystem.UnityAndroidSystem", ReadAssetsUtil.getShellData(activity, "mainActivity", ""));
        assertEquals("fallback", ReadAssetsUtil.getShellData(activity, "missing", "fallback"));
        activity.getSharedPreferences("LShell", 0).edit().putString("ad_type", "6").commit();
        assertEquals("6", ReadAssetsUtil.getShellData(activity, "ad_type", "2"));
        activity.getSharedPreferences("LShell", 0).edit().putString("ad_type", "").commit();
        // An empty pref counts as unset, so the asset's 0 is used instead of the default 2.
        assertEquals("0", ReadAssetsUtil.getShellData(activity, "ad_type", "2"));

        BitmapDrawable game = (BitmapDrawable) ReadAssetsUtil.getImageFromAssetsFile(activity, "men_shell/game.png");
        assertEquals(64, game.getBitmap().getWidth());
        // A missing asset gives null rather than an exception.
        assertNull(ReadAssetsUtil.getImageFromAssetsFile(activity, "men_shell/none.png"));
    }

    @Test
    public void protocolEncodingRoundTripAndRequestParameters() {
        String request = "json&group=8&language=zh&name=僵尸 3D";
        String encoded = ShellEncryptUtil.encode(request);
        assertNotEquals(request, encoded);
        // The encoded form holds only letters, digits, _, = and -, yet the Chinese text and the
        // space come back unchanged.
        assertTrue(encoded.matches("[A-Za-z0-9_=-]+"));
        assertEquals(request, ShellEncryptUtil.decodeValue(encoded));
        // null decodes to "", not null.
        assertEquals("", ShellEncryptUtil.decodeValue(null));

        assertEquals("101_2001", ShellNetparameterUtil.getCGid(activity));
        String params = ShellNetparameterUtil.netParam(activity);
        assertTrue(params, params.startsWith("cgId=101_2001&packageName=" + activity.getPackageName() + "&versionCode=1&androidId="));

        ShellEntityUtil entity = new ShellEntityUtil();
        entity.setIcon("http://adserver.example/pic/Promo.PNG");
        // The file name is the url's last segment in lower case, so Promo.PNG becomes promo.png.
        assertEquals("promo.png", entity.getdrawableName());
    }
}
