/*
 * Runs the sprinkle channel against a local HTTP server that lists full-screen and banner ads with
 * their images. The SDK is started, sprinkle data is added for the AD and Banner types, and the
 * channel loads the list and downloads images. The test then checks the list request, the leaving
 * out of installed apps, the order of shown images, store taps, the banner view, failure counts
 * once nothing is left, and the stored show and click log. Each step relies on the state left by
 * the steps before it.
 */
package com.games.gp.sdks.ad.channel.sprinkle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.AdTestSupport;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.channel.sprinkle.biz.SprinkleBiz;
import com.games.gp.sdks.ad.channel.sprinkle.ui.SprinkleAdActivity;
import com.games.gp.sdks.ad.channel.sprinkle.util.ImageDownloader;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.models.ShowData.PushType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SprinkleTest {
    private final List<String> results = new ArrayList<String>();
    private Activity game;

    /**
     * Encodes a 64 by 32 single-color bitmap as a PNG, so each ad the server lists has its own
     * image bytes.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Parses the JSON into ShowData and adds it to the AdController singleton.
     */
    private static void data(String json) throws Exception {
        ShowData data = new ShowData();
        data.Parse(new JSONObject(json));
        AdController.getInstance().AddData(data);
    }

    /** Shows position 3 and returns the ad activity it opens. */
    private ActivityController<SprinkleAdActivity> showFull() {
        results.clear();
        AdSDKApi.Show(3, AdTestSupport.recorder(results));
        AdTestSupport.settle();
        // The ad opens as an activity. Its intent is read from the game activity and then built
        // with Robolectric so that its views exist.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SprinkleAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SprinkleAdActivity.class, started).setup();
    }

    /**
     * The ad's root layout is the first child of the content frame; the test uses its child 0 as
     * the image and child 1 as the close button.
     */
    private static ViewGroup adLayout(ActivityController<SprinkleAdActivity> ad) {
        return (ViewGroup) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Strips the server's image prefix, so the shown ad is named by its file.
     */
    private static String shownImage() {
        return SprinkleAdActivity.sprinkleAd.getImgUrl().replace("http://ads.example/img/", "");
    }

    @Test
    public void fullScreenAdsAndBannersOfTheOwnNetwork() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addSprinkleAd("full", "com.example.alpha", "alpha.png", png(0xFFD32F2F));
            server.addSprinkleAd("full", "com.example.beta", "beta.png", png(0xFF1976D2));
            server.addSprinkleAd("full", "com.example.owned", "owned.png", png(0xFF388E3C));
            // nopic and nobanner are listed with no image bytes, and these are the ads whose
            // downloads fail later on.
            server.addSprinkleAd("full", "com.example.nopic", "nopic.png", null);
            server.addSprinkleAd("banner", "com.example.nobanner", "nobanner.png", null);
            server.addSprinkleAd("banner", "com.example.gamma", "gamma.png", png(0xFFFBC02D));
            // The model set here is the device value expected in the list request.
            ShadowBuild.setModel("Pixel 7 Pro");
            game = AdTestSupport.startSdk();
            // com.example.owned is installed before the list loads, so it is dropped from the
            // full-screen list.
            PackageInfo owned = new PackageInfo();
            owned.packageName = "com.example.owned";
            shadowOf(game.getPackageManager()).installPackage(owned);

            data("{\"pop_type\":\"1\",\"ad_type\":\"0\",\"ad_detail\":[\"sprinkle_1_10\"]}");
            data("{\"pop_type\":\"1\",\"ad_type\":\"2\",\"ad_detail\":[\"sprinkle_1_10\"]}");
            // Position 20 becomes a banner position at the highest per-mille rate.
            for (ReverseItem item : ReverseItem.Parse(new JSONObject("{\"ext_site\":\"20\",\"ext_prop\":\"1000\",\"ext_type\":\"2\"}"))) {
                AdController.getInstance().GetReverts().put(item.position, item);
            }
            ChannelManager.InitNext(PushType.AD);
            AdTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The banner image is the last one downloaded.
                    return ChannelManager.GetChannel(ChannelType.sprinkle).CanPlay(PushType.AD)
                            && ImageDownloader.getInstance(game).hasPic("http://ads.example/img/gamma.png");
                }
            });

            // The list is asked for with the base parameters; the installed app is left out and remembered.
            Map<String, String> query = server.requests("/api/Advert/gmgADIssue2").get(0).query();
            assertEquals("2001", query.get("gameId"));
            assertEquals("101", query.get("channel_id"));
            assertEquals("1", query.get("screen"));
            assertEquals("Pixel 7 Pro", query.get("device"));
            // Four full-screen ads are listed and one is installed, leaving three: alpha, beta and
            // nopic.
            assertEquals(3, SprinkleBiz.getInstance().getFullSprinkleAdList().size());
            assertEquals("com.example.owned", SprinkleBiz.getInstance().getPackageList(game));
            // Images are fetched only for ads kept in the list, so owned.png is never downloaded.
            assertTrue(ImageDownloader.getInstance(game).hasPic("http://ads.example/img/alpha.png"));
            assertFalse(ImageDownloader.getInstance(game).hasPic("http://ads.example/img/owned.png"));

            // Each image is shown once a day; closing reports success.
            ActivityController<SprinkleAdActivity> first = showFull();
            assertEquals("alpha.png", shownImage());
            ViewGroup layout = adLayout(first);
            ImageView image = (ImageView) layout.getChildAt(0);
            assertTrue(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
            ((ImageButton) layout.getChildAt(1)).performClick();
            AdTestSupport.settle();
            assertTrue(first.get().isFinishing());
            assertEquals(List.of("OnSuccess 0"), results);

            // A tap opens the store page of the advertised app.
            ActivityController<SprinkleAdActivity> second = showFull();
            assertEquals("beta.png", shownImage());
            // Tapping the image starts the Play store for the advertised package, and the show
            // still reports OnSuccess 0.
            adLayout(second).getChildAt(0).performClick();
            Intent store = shadowOf(second.get()).getNextStartedActivity();
            assertEquals("market://details?id=com.example.beta", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());
            AdTestSupport.settle();
            assertEquals(List.of("OnSuccess 0"), results);

            // All shown today: the marks are refreshed; an app installed since is skipped.
            PackageInfo alpha = new PackageInfo();
            alpha.packageName = "com.example.alpha";
            shadowOf(game.getPackageManager()).installPackage(alpha);
            // With alpha and beta both shown today the marks are reset; alpha, now installed, is
            // skipped, so beta is shown again.
            ActivityController<SprinkleAdActivity> third = showFull();
            assertEquals("beta.png", shownImage());
            third.get().onBackPressed();
            AdTestSupport.settle();

            // The banner is the downloaded image in the banner container.
            AdSDKApi.ShowBanner(20, "BannerRoot");
            AdTestSupport.settle();
            assertTrue(AdSDKApi.HasBannerShow());
            ViewGroup content = game.findViewById(android.R.id.content);
            FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
            // For sprinkle, the banner is an ImageView in the container added last to the content
            // frame.
            assertTrue(container.getChildAt(0) instanceof ImageView);

            // Only the ads whose image failed to download are left: there is nothing to show.
            for (String app : new String[]{"com.example.beta", "com.example.gamma"}) {
                PackageInfo installed = new PackageInfo();
                installed.packageName = app;
                shadowOf(game.getPackageManager()).installPackage(installed);
            }
            BaseChannel sprinkle = ChannelManager.GetChannel(ChannelType.sprinkle);
            int adErrors = sprinkle.GetStatus(PushType.AD).loadFailTimes;
            int bannerErrors = sprinkle.GetStatus(PushType.Banner).loadFailTimes;
            AdSDKApi.Show(3, AdTestSupport.recorder(results));
            AdTestSupport.settle();
            // Each failed show adds one to loadFailTimes for its own type.
            assertEquals(adErrors + 1, sprinkle.GetStatus(PushType.AD).loadFailTimes);
            AdSDKApi.ShowBanner(20, "BannerRoot");
            AdTestSupport.settle();
            assertEquals(bannerErrors + 1, sprinkle.GetStatus(PushType.Banner).loadFailTimes);

            // Shows and clicks are logged with their image names.
            String logs = game.getSharedPreferences("log_file", 0).getString("log_key", "");
            assertTrue(logs, logs.contains("{\"send_type\":4,\"ad_company\":\"sprinkle\",\"ad_type\":\"full\",\"ad_position\":\"3\",\"image\":\"alpha.png\"}"));
            assertTrue(logs, logs.contains("{\"send_type\":5,\"ad_company\":\"sprinkle\",\"ad_type\":\"full\",\"ad_position\":\"3\",\"image\":\"beta.png\"}"));
            assertTrue(logs, logs.contains("{\"send_type\":4,\"ad_company\":\"sprinkle\",\"ad_type\":\"banner\",\"ad_position\":\"20\",\"image\":\"gamma.png\"}"));
        } finally {
            // Stopping in finally ends the server even when an assertion fails.
            server.stop();
        }
    }
}
