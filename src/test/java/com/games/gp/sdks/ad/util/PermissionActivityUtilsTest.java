/*
 * Checks that PermissionActivityUtils.requestIMSI starts a PermissionActivityUtils activity that
 * asks for READ_PHONE_STATE and gives the subscriber id to the Delegate only once the permission
 * is held. The helper request() makes the call from a plain activity, takes the intent it started
 * and builds that activity. The heard list collects each callback's first argument across three
 * rounds.
 */
package com.games.gp.sdks.ad.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityUtilsTest {
    /**
     * This list is shared by every request() call in the test, so each later assertion also sees
     * the earlier callbacks.
     */
    private final List<String> heard = new ArrayList<String>();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private PermissionActivityUtils request() {
        PermissionActivityUtils.requestIMSI(game, new Delegate() {
            @Override
            public void callback(String... data) {
                heard.add(data[0]);
            }
        });
        // requestIMSI only starts the activity. Building it from the started intent runs its
        // setup, which is where the permission is asked for or the id is read.
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivityUtils.class, started).setup().get();
    }

    @Test
    public void subscriberIdGoesToTheDelegateOnlyWhenGranted() {
        // The id set here is what every granted round must deliver.
        shadowOf((TelephonyManager) game.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
        String[] phone = {Manifest.permission.READ_PHONE_STATE};

        PermissionActivityUtils asking = request();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(phone, asked.requestedPermissions);
        // A denial finishes the activity without calling the Delegate.
        asking.onRequestPermissionsResult(asked.requestCode, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
        assertTrue(heard.isEmpty());

        asking = request();
        // The permission is granted on the application shadow before the result arrives, so the id
        // can be read. The request code is reused from the first round.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asking.onRequestPermissionsResult(asked.requestCode, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("460011234567890"), heard);

        // With the permission already held, the activity delivers the id and finishes at once with
        // no permission result, so heard gets a second copy.
        PermissionActivityUtils granted = request();
        assertTrue(granted.isFinishing());
        assertEquals(List.of("460011234567890", "460011234567890"), heard);
    }
}
