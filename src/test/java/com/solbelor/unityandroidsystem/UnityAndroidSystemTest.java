/*
 * Covers the UnityAndroidSystem activity. onCreate sets UnityPlayer.currentActivity, shows a
 * dialog and starts Facebook and Flurry, and Flurry sessions follow start and stop. The listener
 * setters receive permission results, activity results, new intents and configuration changes. A
 * rotation reaches the listener without recreating the activity. Each test builds its own activity
 * with Robolectric, and the logs read through TestLogs accumulate within a test.
 */
package com.solbelor.unityandroidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import com.bralaren.gpdisclaimer.ReliefActivity;
import com.facebook.FacebookSdk;
import com.unity3d.player.UnityPlayer;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidSystemTest {

    @Test
    public void onCreateStartsTheSdksAndSessionsFollowStartAndStop() {
        // ReliefActivity.isShowing is static and outlives a single test, so it is reset before the
        // activity is built.
        ReliefActivity.isShowing = false;
        ActivityController<UnityAndroidSystem> controller = Robolectric.buildActivity(UnityAndroidSystem.class).setup();
        UnityAndroidSystem activity = controller.get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(FacebookSdk.isInitialized());
        // The Flurry key is loaded and a session is started during setup, before any stop.
        assertEquals(List.of("flurryApiKey loaded: true", "onSessionStarted"), TestLogs.of("flurry_FlurryHelper"));
        // Pausing and stopping ends the session. The "Flurry" log then holds init, start and end
        // in that order, the last two naming the activity class.
        controller.pause().stop();
        assertEquals(List.of("init " + activity.getPackageName(), "onStartSession UnityAndroidSystem", "onEndSession UnityAndroidSystem"), TestLogs.of("Flurry"));
    }

    @Test
    public void theOptionsMenuIsBuilt() {
        UnityAndroidSystem activity = Robolectric.buildActivity(UnityAndroidSystem.class).setup().get();
        activity.openOptionsMenu();
        // Only the true return is checked, after openOptionsMenu has run without throwing.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void listenersGetTheirCallbacks() {
        UnityAndroidSystem activity = Robolectric.buildActivity(UnityAndroidSystem.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        activity.setRequestPermissionsResultListener(new UnityAndroidSystem.IOnRequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String permissions, String grantResults) {
                heard.add(requestCode + " " + permissions + " " + grantResults);
            }
        });
        activity.setActivityResultListener(new UnityAndroidSystem.IOnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add("result " + requestCode + " " + resultCode + " " + data.getAction());
            }
        });
        activity.setNewIntentListener(new UnityAndroidSystem.IOnNewIntentListener() {
            @Override
            public void onNewIntent(Intent intent) {
                heard.add("intent " + intent.getAction());
            }
        });
        activity.setConfigurationChangedListener(new UnityAndroidSystem.IOnConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                heard.add("orientation " + newConfig.orientation);
            }
        });

        // Each array is joined with "|" into one string, so three permissions and three results
        // become "a.READ|a.WRITE|a.CAMERA" and "0|-1|0".
        activity.onRequestPermissionsResult(1005, new String[]{"a.READ", "a.WRITE", "a.CAMERA"}, new int[]{0, -1, 0});
        // Empty arrays become empty strings, so the listener builds "7", a space, nothing, a
        // space, nothing: "7  ".
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // The listener gets the request code, the result code and the intent.
        activity.onActivityResult(9001, -1, new Intent("signed"));
        activity.onNewIntent(new Intent("push"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);

        // With the listener cleared, the "ignored" intent adds nothing to heard and raises
        // nothing.
        activity.setNewIntentListener(null);
        activity.onNewIntent(new Intent("ignored"));
        assertEquals(List.of("1005 a.READ|a.WRITE|a.CAMERA 0|-1|0", "7  ", "result 9001 -1 signed", "intent push", "orientation 2"), heard);
    }

    @Test
    public void aRotationReachesTheListenerWithoutRecreating() {
        ActivityController<UnityAndroidSystem> controller = Robolectric.buildActivity(UnityAndroidSystem.class).setup();
        UnityAndroidSystem activity = controller.get();
        final List<Integer> heard = new ArrayList<Integer>();
        activity.setConfigurationChangedListener(new UnityAndroidSystem.IOnConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                heard.add(newConfig.orientation);
            }
        });
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height are swapped so the change looks like a rotation. The height is read
        // from the resources config because the local width was already overwritten.
        rotated.screenWidthDp = rotated.screenHeightDp;
        rotated.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        // Robolectric recreates an activity for a change it does not handle itself. Getting the
        // same instance back with exactly one callback shows the activity handled the rotation in
        // onConfigurationChanged.
        controller.configurationChange(rotated);
        assertSame(activity, controller.get());
        assertEquals(List.of(Configuration.ORIENTATION_LANDSCAPE), heard);
    }
}
