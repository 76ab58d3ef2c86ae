/*
 * Runs PaymentJoyUnity's game-side calls end to end, using IabHelper's billing hooks and the local
 * server from StandInServer.start(). Results reach the game as "Unity" messages in TestLogs.
 * idleUntil waits on their count, because billing answers arrive through the main looper and other
 * threads. Handle names are set first, then come onCreate, getGoods and the charges, and last the
 * payment log entries the server received. The server is stopped in finally, so a failed assertion
 * does not leave it running.
 */
package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telrelix.PaymentSdkV2.CheckOut.GpPay.GpPayActivity;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabHelper;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Activity game;


    private static String last(List<String> list) {
        // The newest entry; throws on an empty list.
        return list.get(list.size() - 1);
    }

    /** Lets the billing answers and the threads of the pay line run until the game has count messages. */
    private static void idleUntil(int count) throws InterruptedException {
        // Gives up after 10 seconds, so a missing message ends as a failed assertion instead of a
        // hang. The 10 ms sleep lets the other threads progress.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (TestLogs.of("Unity").size() < count && System.currentTimeMillis() < end);
    }

    /** A charge as the game makes it: through the pay activity the SDK starts. */
    private GpPayActivity charge(int point) throws Exception {
        // Counts first, so the wait is for this charge's one result message.
        int before = TestLogs.of("Unity").size();
        PaymentJoyUnity.doCharge(game, point);
        // doCharge only starts GpPayActivity, so the test builds that activity from the started
        // intent to run the purchase.
        Intent started = shadowOf(game).getNextStartedActivity();
        GpPayActivity pay = Robolectric.buildActivity(GpPayActivity.class, started).setup().get();
        idleUntil(before + 1);
        return pay;
    }

    @Test
    public void chargesAreUnpaidUnlessPaidAndOwnedPurchasesAreDelivered() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Both an empty and a null handle name are expected to end in NullPointerException.
            for (String empty : new String[]{"", null}) {
                try {
                    PaymentJoyUnity.setPaymentresultHandleName(empty);
                    fail("an empty handle name is refused");
                } catch (NullPointerException expected) {
                }
            }
            PaymentJoyUnity.setPaymentresultHandleName("Pay");
            PaymentJoyUnity.setGoodsDataResultHandleName("Goods");
            PaymentJoyUnity.setQueryPaymentHandleName("Query");
            game = Robolectric.buildActivity(Activity.class).setup().get();

            // A purchase still owned at start is consumed and delivered.
            IabHelper.pay("starter_pack");
            // starter_pack was paid before onCreate, so onCreate finds it owned and reports "1:2"
            // with no pay string.
            PaymentJoyUnity.onCreate(game);
            idleUntil(1);
            assertEquals(List.of("Pay.handleResult(1:2)"), TestLogs.of("Unity"));
            PaymentJoyUnity.getGoods(game);
            idleUntil(2);
            // The goods result is the product array as JSON text, in the order gems_100, gems_550,
            // starter_pack.
            assertEquals(List.of("Pay.handleResult(1:2)", "Goods.handleGoodsResult(" + new JSONObject(
                    "{\"c\":[{\"product_id\":\"gems_100\",\"price\":\"0.99\",\"name\":\"100 Gems\"},"
                            + "{\"product_id\":\"gems_550\",\"price\":\"4.99\",\"name\":\"550 Gems\"},"
                            + "{\"product_id\":\"starter_pack\",\"price\":\"1.99\",\"name\":\"Starter Pack\"}]}").getJSONArray("c") + ")"),
                    TestLogs.of("Unity"));

            // Unpaid by default; the pay string is kept for the product.
            GpPayActivity pay = charge(0);
            assertTrue(pay.isFinishing());
            // The pay string is saved in the "pay_file" preferences under the product id, which
            // shows charge point 0 is gems_100. It starts with the package name and "_0_".
            String payStr = game.getSharedPreferences("pay_file", 0).getString("gems_100", "");
            assertTrue(payStr.startsWith(game.getPackageName() + "_0_"));
            // The format is status, colon, charge point, comma, pay string; 2 marks unpaid.
            assertEquals("Pay.handleResult(2:0," + payStr + ")", last(TestLogs.of("Unity")));

            // Paid: reported paid and consumed.
            IabHelper.pay("gems_550");
            pay = charge(1);
            String paid = game.getSharedPreferences("pay_file", 0).getString("gems_550", "");
            // Status 1 marks paid. A second charge on the same point with no new pay is unpaid
            // again, so the first purchase did not stay owned.
            assertEquals("Pay.handleResult(1:1," + paid + ")", last(TestLogs.of("Unity")));
            assertTrue(pay.isFinishing());
            pay = charge(1);
            assertTrue(last(TestLogs.of("Unity")).startsWith("Pay.handleResult(2:1,"));

            // The other calls go to the pay line, which has nothing for them.
            assertEquals("", PaymentJoyUnity.getSingleGoods(game, 1));
            PaymentJoyUnity.queryPay(game);
            PaymentJoyUnity.login(game);
            PaymentJoyUnity.logout(1, game);
            PaymentJoyUnity.preExitGame(game);
            idleUntil(5);
            // Five messages: the owned delivery, the goods list and three charges. None of the
            // calls above adds one.
            assertEquals(5, TestLogs.of("Unity").size());

            // The payment log: the start and the result of each charge.
            long end = System.currentTimeMillis() + 5000;
            // Log entries arrive separately, so the test polls for up to 5 seconds until seven are
            // in.
            while (server.payLogs.size() < 7 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            List<String> logs = new ArrayList<String>();
            for (JSONObject log : server.payLogs) {
                // Every entry carries game id 2001 and channel 101.
                assertEquals("2001", log.getString("gameId"));
                assertEquals("101", log.getString("channelId"));
                logs.add(log.getInt("type") + "/" + log.getInt("chargePoint") + "/" + log.getString("price") + "/" + log.getInt("result"));
            }
            // Sorting makes the check independent of arrival order; three entries have type 1 and
            // four have type 2.
            logs.sort(null);
            assertEquals(List.of("1/1/0.99/0", "1/2/4.99/0", "1/2/4.99/0", "2/1/0.99/0", "2/2/1.99/1", "2/2/4.99/0", "2/2/4.99/1"), logs);
        } finally {
            server.stop();
        }
    }
}
