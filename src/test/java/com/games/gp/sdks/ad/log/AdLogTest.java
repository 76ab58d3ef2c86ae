/*
 * Exercises the ad log upload cycle against a StandInServer. Showing an ad fills a JSON array
 * under "log_key" in the "log_file" preferences, and LogApi.exitLog posts it to /Log/adSwitchStat.
 * The steps share one server and one store and must run in order: an answered upload empties the
 * store, an unreachable server leaves it, a home-key broadcast retries it, and a log saved during
 * an upload survives that upload. The finally block stops the server even when an assertion fails.
 */
package com.games.gp.sdks.ad.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.AdTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {
    @Test
    public void storedLogsAreUploadedAndClearedOnlyWhenTheServerTookThem() throws Exception {
        final StandInServer server = StandInServer.start();
        try {
            Activity game = AdTestSupport.startSdk();
            final SharedPreferences store = game.getSharedPreferences("log_file", 0);
            AdSDKApi.Show(-1, null);
            AdTestSupport.settle();
            final int stored = new JSONArray(store.getString("log_key", "")).length();
            assertTrue(stored >= 3);

            // exitLog uploads the store and the server's status 1 clears it.
            LogApi.exitLog();
            // The upload runs asynchronously, so the test polls until the stored string is empty
            // rather than checking right away.
            AdTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "".equals(store.getString("log_key", ""));
                }
            });
            // The first request body carries gameId, channelId, packageName and adversion next to
            // the records, all compared as strings.
            JSONObject posted = new JSONObject(server.requests("/Log/adSwitchStat").get(0).body);
            assertEquals("2001", posted.getString("gameId"));
            assertEquals("101", posted.getString("channelId"));
            assertEquals(game.getPackageName(), posted.getString("packageName"));
            assertEquals("204", posted.getString("adversion"));
            // The server holds at least as many records as were counted, and the last one it
            // received is the video ad's.
            assertTrue(server.adLogs.size() >= stored);
            assertEquals("video", server.adLogs.get(server.adLogs.size() - 1).getString("ad_type"));

            // Without an answer the logs stay for the next try.
            String port = System.getProperty("http.proxyPort");
            System.setProperty("http.proxyPort", "1");
            AdSDKApi.Show(-1, null);
            AdTestSupport.settle();
            LogApi.exitLog();
            // A failed upload leaves nothing to poll for, so the test waits a fixed second and
            // settles before checking that the store still holds records.
            Thread.sleep(1000);
            AdTestSupport.settle();
            String kept = store.getString("log_key", "");
            assertTrue(new JSONArray(kept).length() > 0);

            // The home key uploads them.
            System.setProperty("http.proxyPort", port);
            // The broadcast carries reason "homekey". After it the store empties again.
            game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            AdTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "".equals(store.getString("log_key", ""));
                }
            });
            // The count is two, not three, because the attempt through port 1 never reached the
            // server.
            assertEquals(2, server.requests("/Log/adSwitchStat").size());

            // A log saved while an upload is under way stays for the next one.
            BaseLog sent = new BaseLog();
            sent.setPosition("7");
            LogApi.sendLog(sent);
            LogApi.exitLog();
            BaseLog during = new BaseLog();
            during.setPosition("8");
            LogApi.sendLog(during);
            AdTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.requests("/Log/adSwitchStat").size() == 3 && !store.getString("log_key", "").contains("\"ad_position\":\"7\"");
                }
            });
            assertTrue(store.getString("log_key", "").contains("\"ad_position\":\"8\""));
        } finally {
            server.stop();
        }
    }
}
