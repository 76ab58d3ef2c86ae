/*
 * Exercises the account Utils helpers in one pass against a started SDK activity. It covers ids
 * from the app's config, operator names from SIM operator codes, device identifiers and the uuid
 * built from them, version, meta-data and package lookups, resource lookups with defaults, and the
 * Play store intent and alert dialog. Every step shares the one activity and its shadowed
 * TelephonyManager, so later checks see values set by earlier ones.
 */
package com.games.gp.sdks.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;

import com.games.gp.sdks.ad.AdTestSupport;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void idsTelephonyVersionsAndResources() throws Exception {
        Activity game = AdTestSupport.startSdk();

        // Ids from cha.chg.
        assertEquals("101", Utils.getChannelId(game));
        assertEquals("2001", Utils.getAppId(game));

        // Operators by their codes.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
        // An empty code maps to NOSIM. In the codes below, 46001 gives CU, 46005 gives CT, and
        // both 46007 and 310260 give CM, so CM also comes from a code outside the 460 range.
        phone.setSimOperator("");
        assertEquals("NOSIM", Utils.getOpName());
        phone.setSimOperator("46001");
        assertEquals("CU", Utils.getOpName());
        assertEquals("46001", Utils.getSimOperator());
        phone.setSimOperator("46005");
        assertEquals("CT", Utils.getOpName());
        phone.setSimOperator("46007");
        assertEquals("CM", Utils.getOpName());
        phone.setSimOperator("310260");
        assertEquals("CM", Utils.getOpName());

        // Device values, and the uuid made from them.
        String noSim = Utils.getUuid();
        // Robolectric withholds the permission until it is granted here, and the three device
        // values are only asserted after this grant.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.setDeviceId("356938035643809");
        phone.setSubscriberId("460011234567890");
        phone.setSimSerialNumber("89860000000000000001");
        assertEquals("356938035643809", Utils.getIMEI());
        assertEquals("460011234567890", Utils.getSubscriberId());
        assertEquals("89860000000000000001", Utils.getSimSerialNumber());
        String uuid = Utils.getUuid();
        // The uuid is not the DEFAULT_UUID fallback, it changes with the device values, and
        // repeated calls return the same string.
        assertNotEquals(Utils.DEFAULT_UUID, uuid);
        assertNotEquals(noSim, uuid);
        assertEquals(uuid, Utils.getUuid());

        // Versions, meta-data and apk_info pairs.
        assertEquals("1.0", Utils.getVersion(game));
        assertEquals(1, Utils.getVersionCode(game));
        // Of the two requested keys only cgId exists, so the map holds that single entry and the
        // missing key is left out rather than mapped to null.
        Map<String, String> meta = Utils.getMetaData(game, game.getPackageName(), new ArrayList<String>(List.of("cgId", "missing")));
        assertEquals(Map.of("cgId", "101_2001"), meta);
        // An unknown package gives an empty map, not an exception.
        assertTrue(Utils.getMetaData(game, "com.example.none", new ArrayList<String>(List.of("cgId"))).isEmpty());
        // Three pairs are added to the given list, with app_name first carrying the app label.
        List<BasicNameValuePair> pairs = Utils.getPackageInfo(game, new ArrayList<BasicNameValuePair>());
        assertEquals(3, pairs.size());
        assertEquals("app_name", pairs.get(0).getName());
        assertEquals("Game", pairs.get(0).getValue());

        // Resources by name, falling back to the default.
        assertTrue(Utils.getDrawable(game, "abc_btn_borderless_material", null) != null);
        ColorDrawable fallback = new ColorDrawable();
        assertSame(fallback, Utils.getDrawable(game, "no_such_drawable", fallback));
        assertEquals("Game", Utils.getString(game, "app_name", "?"));
        assertEquals("?", Utils.getString(game, "no_such_string", "?"));
        assertTrue(Utils.getPackage(game, game.getPackageName()));
        assertFalse(Tools.isInstall(game, "com.example.none"));

        // The Play store page and the alert.
        assertFalse(Utils.checkisGooglePlayUrl(""));
        assertTrue(Utils.checkisGooglePlayUrl("market://details?id=com.example"));
        Utils.openGooglePlay(game, "market://details?id=com.example");
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example", store.getDataString());
        Utils.Alert(game, "No network");
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The queue was drained at the store check and Alert only shows a dialog, so no further
        // activity was started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
