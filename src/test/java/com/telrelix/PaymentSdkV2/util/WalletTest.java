/*
 * Checks the SDK's text encryption, the diamond wallet and id lists kept in properties files, and
 * the CD-key and gift requests against the local server from StandInServer.start(). PreferenceUtil
 * keeps user data in .joysdk/data/user.properties on external storage and counts in a per-package
 * file in the same folder. The diamond count is the stored number plus the tagged additions and
 * spends. The report sends those tags, and removeTagFromProperties clears them. The server is
 * stopped in finally.
 */
package com.telrelix.PaymentSdkV2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.telrelix.PaymentSdkV2.server.cdkey.CDKeyRequestServer;
import com.telrelix.PaymentSdkV2.server.diamond.DiamondRequestServer;
import com.telrelix.PaymentSdkV2.server.gifts.GiftsRequestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Test
    public void encryptionRoundTrip() {
        // Encrypting with key "joy" changes the text, the same key restores it, and another key
        // does not.
        String sealed = EncryptUtil.encryptText("joy", "250");
        assertNotEquals("250", sealed);
        assertEquals("250", EncryptUtil.decryptText("joy", sealed));
        assertNotEquals("250", EncryptUtil.decryptText("other", sealed));
    }

    @Test
    public void diamondWalletIdsAndItsServers() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            PreferenceUtil wallet = PreferenceUtil.getInstance(game);
            String user = Environment.getExternalStorageDirectory().getPath() + "/.joysdk/data/user.properties";
            assertEquals(user, PreferenceUtil.UserDataAbsPath);
            assertTrue(new File(PreferenceUtil.CountDataAbsPath).getPath().endsWith("/.joysdk/data/" + game.getPackageName() + ".properties"));

            // The count is the stored number with every increment added and every spend taken off.
            wallet.updateDiamondNum(100);
            wallet.addDiamondNum(30, "video", 2);
            Thread.sleep(2);
            wallet.addDiamondNum(20, "share", 1);
            Thread.sleep(2);
            wallet.minDiamondNum(45);
            // Worked through: stored 100, tags +30, +20 and -45 give an increment of 5 and a count
            // of 105, with two add tags and one spend tag.
            assertEquals(5, wallet.getDiamondIncrement());
            assertEquals(105, wallet.getDiamondNum());
            assertEquals(2, wallet.getAddTagList().size());
            assertEquals(1, wallet.getMinTagList().size());
            // The stored number is kept encrypted under pref_key_of_encrypt_dimaond_num, so the
            // raw text is not "100".
            assertNotEquals("100", PropertyUtil.getProperty("pref_key_of_encrypt_dimaond_num", "", user));

            // The report to the wall server carries the increment and each record.
            DiamondRequestServer.getInstance(game).sendPostToServer();
            Map<String, List<String>> report = server.diamondReports.get(0);
            // The report sends the increment as val and one record per change, in order. A record
            // begins with the three addDiamondNum arguments, and a spend has -1 in place of the
            // last two.
            assertEquals(List.of("5"), report.get("val"));
            assertEquals(3, report.get("diamond_data[]").size());
            assertTrue(report.get("diamond_data[]").get(0).startsWith("30,video,2,"));
            assertTrue(report.get("diamond_data[]").get(2).startsWith("-45,-1,-1,"));
            assertEquals(List.of(game.getPackageName()), report.get("packageName"));

            // Once reported, the tags are removed: the stored number stays.
            wallet.removeTagFromProperties();
            assertTrue(wallet.getAddTagList().isEmpty());
            assertEquals(0, wallet.getDiamondIncrement());
            // Removing tags drops the additions and the spend alike, so the increment is 0 and the
            // count is back to the stored 100.
            assertEquals(100, wallet.getDiamondNum());

            // Ids of loading ads, downloads and shares.
            wallet.updateLoadingAds("7", "com.example.seven");
            wallet.updateLoadingAds("8", "com.example.eight");
            // Loading ad ids join with "|" in insertion order, and a package's load time is a
            // 10-character string.
            assertEquals("7|8", wallet.getLoadingIds());
            assertEquals(10, wallet.getLoadingTime("com.example.eight").length());
            wallet.removeLoadingAds("7", "com.example.seven");
            assertEquals("8", wallet.getLoadingIds());
            assertEquals("com.example.eight", wallet.getLoadingPkgs());
            assertEquals(Set.of("8"), wallet.getLoadingSetIds());
            // Removing an id that is not listed still returns true and leaves the list as it was.
            assertTrue(wallet.removeLoadingAds("9", "com.example.nine"));
            assertEquals("8", wallet.getLoadingIds());
            wallet.updateDownloadIds("3");
            wallet.updateDownloadIds("3");
            wallet.updateShareIds("4");
            // A repeated download id is stored once.
            assertEquals("3", wallet.getDownloadIds());
            assertEquals(Set.of("3"), wallet.getDownloadSetIds());
            assertEquals(Set.of("4"), wallet.getShareSetIds());

            // View counts, and clearing them.
            wallet.updateCountViews("banner", true);
            wallet.updateCountViews("banner", true);
            wallet.updateCountViews("banner", false);
            // Only updates passing true count as shows, so SHOWbanner is 2; getCountViews lists
            // the counted names, here just "banner".
            assertEquals(2, wallet.getIntPrefValue("SHOWbanner", PreferenceUtil.CountDataAbsPath));
            assertEquals("banner", wallet.getCountViews(PreferenceUtil.CountDataAbsPath));
            assertTrue(wallet.clearCountViews(PreferenceUtil.CountDataAbsPath));
            assertTrue(PropertyUtil.isEmptyProperty(PreferenceUtil.CountDataAbsPath));

            // A file that is not there yet clears, and a missing asset gives the default.
            assertTrue(PropertyUtil.clearProperty(new File(game.getFilesDir(), "none.properties").getPath()));
            assertEquals("1", PropertyUtil.getPropertyFromAssets(game, "count", "1", "none.properties"));

            // A CD key is good once; the gift list is the game's.
            server.addCdKey("GIFT-GOLD", "500 gold");
            assertEquals("500 gold", new JSONObject(CDKeyRequestServer.getInstance(game, "GIFT-GOLD").sendPostToServer()).getString("gift"));
            // After the POST has redeemed the key, the GET for it returns status 0.
            assertEquals(0, new JSONObject(CDKeyRequestServer.getInstance(game, "GIFT-GOLD").sendGetToServer()).getInt("status"));
            server.addGift(game.getPackageName(), "Welcome pack", "3 grenades");
            server.addGift("com.example.other", "Other", "");
            JSONObject gifts = new JSONObject(GiftsRequestServer.getInstance(game).sendGetToServer());
            // Only the gift registered for the game's package comes back, not the one for the
            // other package.
            assertEquals(1, gifts.getJSONArray("data").length());
            assertEquals("Welcome pack", gifts.getJSONArray("data").getJSONObject(0).getString("title"));
        } finally {
            server.stop();
        }
    }
}
