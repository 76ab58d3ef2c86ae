/*
 * Runs the full show path against the SDK's own config. After start-up it checks which types have
 * data, what known positions map to, and that each configured channel initialised. It then calls
 * Show at many positions and reads the first callback result. Counts come from AdController per
 * channel and per position. Later cases build on earlier ones, so forced items, counters and the
 * isPlaying and isVip flags affect the shows that follow.
 */
package com.games.gp.sdks.ad;

import static com.games.gp.sdks.ad.AdTestSupport.recorder;
import static com.games.gp.sdks.ad.AdTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;
import com.raldalin.core.Adunion4Unity;
import com.raldalin.core.UnityAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    private final List<String> results = new ArrayList<String>();
    private final AdController controller = AdController.getInstance();

    /**
     * Returns only the first recorded result, or an empty string when no callback came, as in the
     * VIP case for position 3.
     */
    private String show(int position) {
        results.clear();
        AdSDKApi.Show(position, recorder(results));
        settle();
        settle();
        return results.isEmpty() ? "" : results.get(0);
    }

    /**
     * Each parsed item replaces whatever the reverts map held for its position.
     */
    private void cover(String json) throws Exception {
        for (ReverseItem item : ReverseItem.Parse(new JSONObject(json))) {
            controller.GetReverts().put(item.position, item);
        }
    }

    private int played(ChannelType channel, PushType type) {
        return controller.getChannelTimes(channel, type);
    }

    @Test
    public void initLoadsTheConfigAndShowsByPosition() throws Exception {
        AdTestSupport.startSdk();
        // The config: videos from vungle and unity, full-screen ads from facebook and admob.
        assertTrue(controller.HasData(PushType.Video));
        assertTrue(controller.HasData(PushType.AD));
        assertFalse(controller.HasData(PushType.Banner));
        // In the loaded config, -1 is a video position, 3 is a full-screen position, and 1076 is
        // forced to ChannelType.unity.
        assertEquals(PushType.Video, controller.CheckTypeOfPosition(-1).mPushType);
        assertEquals(PushType.AD, controller.CheckTypeOfPosition(3).mPushType);
        assertEquals(ChannelType.unity, controller.CheckTypeOfPosition(1076).signChannel);
        assertFalse(Adunion4Unity.isVip);
        for (ChannelType channel : new ChannelType[]{ChannelType.facebook, ChannelType.admob}) {
            assertTrue(channel + " AD", ChannelManager.GetChannel(channel).GetStatus(PushType.AD).isInitializedSuccess);
        }
        for (ChannelType channel : new ChannelType[]{ChannelType.vungle, ChannelType.unity}) {
            assertTrue(channel + " Video", ChannelManager.GetChannel(channel).GetStatus(PushType.Video).isInitializedSuccess);
        }

        // A video position plays a video, a full-screen position a full-screen ad; both are counted.
        final List<String> told = new ArrayList<String>();
        // A finished video reaches this listener as completed true followed by closed.
        AdSDKApi.setUnityAdListener(new UnityAdListener() {
            public void onVideoClosed() { told.add("closed"); }

            public void onVideoCompleted(boolean isComplete) { told.add("completed " + isComplete); }
        });
        assertEquals("OnSuccess 1", show(-1));
        assertEquals(List.of("completed true", "closed"), told);
        // An error reported on the play callback reaches the listener as completed false.
        new com.games.gp.sdks.ad.inf.impl.AdPlayCallbackImpl().onError(ChannelType.unity, PushType.Video, "skip", -999);
        assertEquals("completed false", told.get(2));
        // Either video channel may serve, so only the sum of the two counts is checked.
        assertEquals(1, played(ChannelType.vungle, PushType.Video) + played(ChannelType.unity, PushType.Video));
        assertEquals(1, controller.getPositionTimes(-1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OnSuccess 0", show(3));
        assertEquals(1, played(ChannelType.facebook, PushType.AD) + played(ChannelType.admob, PushType.AD));
        assertEquals(1, controller.getPositionTimes(3));

        // Unknown positions: a full-screen one fails, a video one falls back to a video.
        assertEquals("OnFail 0", show(77));
        assertEquals("OnSuccess 1", show(-77));

        // A forced channel plays until the position's limit; with too many errors the others take over.
        int unity = played(ChannelType.unity, PushType.Video);
        // Position 1076 plays on unity ten times and then answers OnLimit, so its limit here is
        // 10.
        for (int i = 0; i < 10; i++) {
            assertEquals("OnSuccess 1", show(1076));
        }
        assertEquals(unity + 10, played(ChannelType.unity, PushType.Video));
        assertEquals("OnLimit 1", show(1076));
        // With unity's loadFailTimes set to 3, the show at 1086 is served by vungle.
        ChannelManager.GetChannel(ChannelType.unity).GetStatus(PushType.Video).loadFailTimes = 3;
        int vungle = played(ChannelType.vungle, PushType.Video);
        assertEquals("OnSuccess 1", show(1086));
        assertEquals(vungle + 1, played(ChannelType.vungle, PushType.Video));

        // The per-mille rate: 0 never shows.
        cover("{\"ext_site\":\"9\",\"ext_prop\":\"0\",\"ext_limit\":\"0\",\"ext_type\":\"0\"}");
        assertEquals("OnFail 0", show(9));

        // A full-screen ad at a video position plays behind the loading dialog.
        cover("{\"ext_site\":\"-5\",\"ext_prop\":\"1000\",\"ext_limit\":\"0\",\"ext_type\":\"0\"}");
        // A type-0 item at a negative position still succeeds with type 0. The loading dialog was
        // created, but afterwards it is closed and isPlaying is clear.
        assertEquals("OnSuccess 0", show(-5));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(DataCenter.isPlaying);

        // While an ad plays, another is answered with OnPlaying.
        DataCenter.isPlaying = true;
        assertEquals("OnPlaying 0", show(3));
        assertEquals("OnPlaying 1", show(-1));
        DataCenter.isPlaying = false;

        // No banner data: OnNoData.
        cover("{\"ext_site\":\"20\",\"ext_prop\":\"1000\",\"ext_limit\":\"0\",\"ext_type\":\"2\"}");
        // Position 20 is forced to the banner type, but the config holds no banner data.
        assertEquals("OnNoData 2", show(20));

        // AdMob's rewarded videos.
        ShowData admobVideos = new ShowData();
        admobVideos.Parse(new JSONObject("{\"pop_type\":\"1\",\"ad_type\":\"1\",\"ad_detail\":[\"admob_1_20\"]}"));
        controller.AddData(admobVideos);
        ChannelManager.InitNext(PushType.Video);
        AdTestSupport.waitFor(() -> ChannelManager.GetChannel(ChannelType.admob).CanPlay(PushType.Video));
        assertEquals("OnSuccess 1", show(-2));
        assertEquals(1, played(ChannelType.admob, PushType.Video));

        // VIP players get no full-screen ads, but still their videos.
        Adunion4Unity.isVip = true;
        assertEquals("", show(3));
        assertEquals("OnSuccess 1", show(-1));
    }
}
