/*
 * Follows the loading dialog shown for a channel's video. The dialog starts without a usable
 * button, is replaced by a closable one at 20 seconds, and 10 seconds later closes itself and
 * counts a load failure on the channel. A manual close counts the failure at once, while
 * HideLoading dismisses the dialog and no failure follows. The last part checks that the channel
 * for ChannelType.Null never offers ads and ends with both its types timed out.
 */
package com.games.gp.sdks.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.channel.DefaultChannel;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    /**
     * Advances the main looper's clock by whole seconds and runs each task that falls due, so the
     * dialog timers are reached without real waiting.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void loadingDialogBecomesClosableThenTimesOutAndTellsTheChannelAndDefaultChannelTimesOut() throws Exception {
        AdTestSupport.startSdk();
        BaseChannel vungle = ChannelManager.GetChannel(ChannelType.vungle);

        AdSDKApi.ShowLoading(ChannelType.vungle, PushType.Video);
        AdTestSupport.settle();
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // isPlaying stays set while the dialog is up; AdShowTest shows that this makes other Show
        // calls answer OnPlaying.
        assertTrue(DataCenter.isPlaying);
        assertEquals(View.GONE, waiting.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // At 19 seconds the switch has not yet come, so the first dialog is still showing.
        wait(19);
        assertTrue(waiting.isShowing());

        // At 20 seconds the first dialog is dismissed and a new one with a close button takes its
        // place.
        wait(1);
        ProgressDialog closable = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotSame(waiting, closable);
        assertFalse(waiting.isShowing());
        assertEquals("close", closable.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        int failures = vungle.GetStatus(PushType.Video).loadFailTimes;
        // Ten more seconds, 30 in all, end the wait: the dialog closes, isPlaying clears and
        // loadFailTimes rises by one.
        wait(10);
        assertFalse(closable.isShowing());
        assertFalse(DataCenter.isPlaying);
        assertEquals(failures + 1, vungle.GetStatus(PushType.Video).loadFailTimes);

        // Closing by hand times out at once.
        AdSDKApi.ShowLoading(ChannelType.vungle, PushType.Video);
        AdTestSupport.settle();
        wait(20);
        ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Pressing close before the 30-second mark counts the failure now, which brings the total
        // to failures + 2.
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AdTestSupport.settle();
        assertFalse(second.isShowing());
        assertEquals(failures + 2, vungle.GetStatus(PushType.Video).loadFailTimes);

        // The channel hides the dialog when it reports.
        AdSDKApi.ShowLoading(ChannelType.vungle, PushType.Video);
        AdTestSupport.settle();
        // After HideLoading, 40 seconds pass and the failure count does not change.
        AdSDKApi.HideLoading(ChannelType.vungle, PushType.Video);
        AdTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        wait(40);
        assertEquals(failures + 2, vungle.GetStatus(PushType.Video).loadFailTimes);

        // The default channel never plays; its init times out.
        DefaultChannel channel = (DefaultChannel) ChannelManager.GetChannel(ChannelType.Null);
        assertFalse(channel.HasAdType(PushType.Video));
        assertFalse(channel.CanPlay(PushType.AD));
        channel.ShowVideo(-1);
        channel.ShowAd(3);
        assertFalse(channel.NeedInitialize(PushType.Video));
        // After another 30 seconds, both types of the default channel show as timed out, and AD
        // never as initialised.
        wait(30);
        assertTrue(channel.GetStatus(PushType.Video).isIntializedTimeout);
        assertTrue(channel.GetStatus(PushType.AD).isIntializedTimeout);
        assertFalse(channel.GetStatus(PushType.AD).isInitializedSuccess);
    }
}
