/*
 * Checks how server JSON becomes ShowData and ReverseItem, how DataCenter resolves config keys,
 * and how AdController picks a channel for full-screen position 3 under each pop_type. In each
 * ad_detail entry the last number is the daily cap (vungle_1_5 gives max times 5), and the middle
 * one is used as order, rate or weight. The play helper reads which of two channels served each
 * show, and the counts carry over from one case to the next in the same test.
 */
package com.games.gp.sdks.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.AdInfo;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.models.ShowData.PopType;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final AdController controller = AdController.getInstance();

    private static ShowData data(String json) throws Exception {
        ShowData data = new ShowData();
        data.Parse(new JSONObject(json));
        return data;
    }

    /**
     * Shows position 3 the given number of times. A show is recorded as f when the facebook AD
     * count grew and as a otherwise, so a show that fails also reads as a.
     */
    private String play(int times) {
        List<String> picked = new ArrayList<String>();
        for (int i = 0; i < times; i++) {
            int facebook = controller.getChannelTimes(ChannelType.facebook, PushType.AD);
            AdSDKApi.Show(3, null);
            AdTestSupport.settle();
            AdTestSupport.settle();
            picked.add(controller.getChannelTimes(ChannelType.facebook, PushType.AD) > facebook ? "f" : "a");
        }
        return String.join("", picked);
    }

    @Test
    public void showDataAndReverseItemsParse() throws Exception {
        // One of the four entries is dropped, leaving three. The vungle entry keeps its cap of 5
        // and the gmg entry maps to ChannelType.Null.
        ShowData video = data("{\"id\":\"7\",\"pop_type\":\"2\",\"ad_type\":\"1\",\"ad_price\":\"1.5\",\"channel_id\":\"66|77\","
                + "\"ad_detail\":[\"vungle_1_5\",\"bad\",\"unity_2\",\"gmg_3_9\"]}");
        assertEquals(PushType.Video, video.getType());
        assertEquals(PopType.顺序, video.getPopType());
        assertEquals(1.5f, video.getAdPrice(), 0);
        List<AdInfo> infos = video.getAdInfos();
        assertEquals(3, infos.size());
        assertEquals(ChannelType.vungle, infos.get(0).GetChannel());
        assertEquals(5, infos.get(0).getMaxTimes());
        assertNull(infos.get(1).GetChannel());
        assertEquals(ChannelType.Null, infos.get(2).GetChannel());
        // ad_type 0, 1 and 2 give AD, Video and Banner whether they arrive as strings or numbers.
        // A missing ad_type gives PushType.Null, and a missing pop_type gives 切换.
        assertEquals(PushType.AD, data("{\"ad_type\":\"0\"}").getType());
        assertEquals(PushType.Banner, data("{\"ad_type\":2}").getType());
        assertEquals(PushType.Null, data("{\"pop_type\":\"1\"}").getType());
        assertEquals(PopType.概率, data("{\"pop_type\":\"1\"}").getPopType());
        assertEquals(PopType.切换, data("{}").getPopType());

        // ext_site is split on commas and the non-numeric x is skipped, so two items share the
        // other fields. ext_plat Unity still matches ChannelType.unity despite its capital U, and
        // ext_cd 1 turns useCd on.
        List<ReverseItem> items = ReverseItem.Parse(new JSONObject(
                "{\"ext_site\":\"-1,x,4\",\"ext_prop\":\"300\",\"ext_limit\":\"2\",\"ext_type\":\"1\",\"ext_plat\":\"Unity\",\"ext_cd\":\"1\"}"));
        assertEquals(2, items.size());
        assertEquals(-1, items.get(0).position);
        assertEquals(4, items.get(1).position);
        assertEquals(PushType.Video, items.get(1).mPushType);
        assertEquals(300, items.get(1).mPushRate);
        assertEquals(2, items.get(1).maxPlayTime);
        assertEquals(ChannelType.unity, items.get(1).signChannel);
        assertTrue(items.get(1).useCd);
        // An empty ext_cd leaves useCd false, and no ext_plat leaves signChannel at
        // ChannelType.Null.
        ReverseItem plain = ReverseItem.Parse(new JSONObject("{\"ext_site\":\"5\",\"ext_type\":\"0\",\"ext_cd\":\"\"}")).get(0);
        assertEquals(PushType.AD, plain.mPushType);
        assertEquals(ChannelType.Null, plain.signChannel);
        assertEquals(false, plain.useCd);
    }

    @Test
    public void configLookupAndChannelChoiceUnderDailyCaps() throws Exception {
        AdTestSupport.startSdk();
        // Server control first, then cha.chg, then the default.
        assertEquals("ca-app-pub-0000000000000000/1000000001", DataCenter.GetStringFromConfig("admobAd", "x"));
        assertEquals("x", DataCenter.GetStringFromConfig("missing", "x"));
        // An empty string in serverControl still wins over the config value, so the key's presence
        // decides, not whether the value is empty. After removal the config value 8 comes back.
        DataCenter.serverControl.put("bannerPos", "");
        assertEquals("", DataCenter.GetStringFromConfig("bannerPos", "9"));
        DataCenter.serverControl.remove("bannerPos");
        assertEquals("8", DataCenter.GetStringFromConfig("bannerPos", "9"));

        // Order: the highest order until its daily cap, then the next.
        controller.AddData(data("{\"pop_type\":\"2\",\"ad_type\":\"0\",\"ad_detail\":[\"facebook_1_9\",\"admob_2_2\"]}"));
        // admob_2_2 outranks facebook_1_9 and serves twice, up to its cap of 2; the remaining two
        // shows go to facebook.
        assertEquals("aaff", play(4));
        // Rate: a rate of 0 is never picked.
        controller.AddData(data("{\"pop_type\":\"1\",\"ad_type\":\"0\",\"ad_detail\":[\"facebook_5_9\",\"admob_0_9\"]}"));
        // With admob at rate 0, all three picks fall to facebook.
        assertEquals("fff", play(3));
        // Weight: equal entries take turns.
        controller.AddData(data("{\"pop_type\":\"3\",\"ad_type\":\"0\",\"ad_detail\":[\"facebook_1_99\",\"admob_2_99\"]}"));
        // With both capped at 99, the shows alternate starting with admob, giving afaf.
        assertEquals("afaf", play(4));
        // A forced channel at its cap gives way to the others.
        for (ReverseItem item : ReverseItem.Parse(new JSONObject("{\"ext_site\":\"3\",\"ext_prop\":\"1000\",\"ext_type\":\"0\",\"ext_plat\":\"admob\"}"))) {
            controller.GetReverts().put(item.position, item);
        }
        controller.AddData(data("{\"pop_type\":\"2\",\"ad_type\":\"0\",\"ad_detail\":[\"facebook_2_99\",\"admob_1_6\"]}"));
        assertEquals("aaf", play(3));
        assertEquals(6, controller.getChannelTimes(ChannelType.admob, PushType.AD));
    }
}
