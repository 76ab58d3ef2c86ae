/*
 * Drives one AdMob banner through its whole life. Banner config and forced positions 20 and 21 are
 * added to AdController, and the channel is polled until it can play. The banner is then shown,
 * hidden, resumed, shown again through Show, destroyed and shown once more. The checks read the
 * activity's content frame, the Unity messages captured by TestLogs, and the per-channel show
 * count kept by AdController.
 */
package com.games.gp.sdks.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.google.android.gms.ads.AdView;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Test
    public void admobBannerShowsHidesResumesIsDestroyedAndShowsAgain() throws Exception {
        final android.app.Activity activity = AdTestSupport.startSdk();
        ShowData banners = new ShowData();
        banners.Parse(new JSONObject("{\"id\":\"190\",\"pop_type\":\"2\",\"ad_type\":\"2\",\"ad_detail\":[\"admob_1_50\"]}"));
        AdController.getInstance().AddData(banners);
        // With ext_type 2 and per-mille rate 1000, positions 20 and 21 become banner positions at
        // the highest rate. Each item is keyed by its position in the reverts map.
        for (ReverseItem item : ReverseItem.Parse(new JSONObject("{\"ext_site\":\"20,21\",\"ext_prop\":\"1000\",\"ext_type\":\"2\"}"))) {
            AdController.getInstance().GetReverts().put(item.position, item);
        }
        // InitNext starts loading for the banner type, and waitFor runs the main looper until the
        // admob channel reports a loaded banner.
        ChannelManager.InitNext(PushType.Banner);
        AdTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChannelManager.GetChannel(ChannelType.admob).CanPlay(PushType.Banner);
            }
        });

        assertFalse(AdSDKApi.HasBannerShow());
        AdSDKApi.ShowBanner(20, "BannerRoot");
        AdTestSupport.settle();
        // ShowBanner with a Unity object name answers with a message to that object, here
        // OnSuccess with type 2.
        assertEquals(List.of("BannerRoot.OnSuccess(2)"), TestLogs.of("Unity"));
        assertTrue(AdSDKApi.HasBannerShow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child added to the content frame, and the AdView is its
        // child 0; the count check further down shows it is the only child.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("AdMob banner 320x50", banner.getContentDescription());

        AdSDKApi.HideBanner();
        AdTestSupport.settle();
        assertFalse(AdSDKApi.HasBannerShow());
        AdSDKApi.ResumeBanner();
        AdTestSupport.settle();
        assertTrue(AdSDKApi.HasBannerShow());

        // The same channel again only shows the banner it has.
        List<String> results = new ArrayList<String>();
        // Position 21 reuses the loaded banner. The callback gets OnSuccess 2, the container keeps
        // one child, and the admob banner count reaches 2.
        AdSDKApi.Show(21, AdTestSupport.recorder(results));
        AdTestSupport.settle();
        assertEquals(List.of("OnSuccess 2"), results);
        assertEquals(1, container.getChildCount());
        assertEquals(2, AdController.getInstance().getChannelTimes(ChannelType.admob, PushType.Banner));

        // DestroyBanner empties the container and clears BaseChannel.mCurrentBannerChannel, so the
        // next ShowBanner has to build a new AdView.
        AdSDKApi.DestroyBanner();
        AdTestSupport.settle();
        assertFalse(AdSDKApi.HasBannerShow());
        assertEquals(0, container.getChildCount());
        assertEquals(null, BaseChannel.mCurrentBannerChannel);

        // Shown again after the destroy: a new banner view, and Unity hears of it.
        AdSDKApi.ShowBanner(20, "BannerRoot");
        AdTestSupport.settle();
        // TestLogs keeps every message, so the list now holds both Unity answers.
        assertEquals(List.of("BannerRoot.OnSuccess(2)", "BannerRoot.OnSuccess(2)"), TestLogs.of("Unity"));
        assertTrue(AdSDKApi.HasBannerShow());
        assertEquals("AdMob banner 320x50", container.getChildAt(0).getContentDescription());
    }
}
