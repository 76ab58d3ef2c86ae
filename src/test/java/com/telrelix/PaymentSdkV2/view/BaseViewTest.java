/*
 * Builds each of BaseView's static layouts in a portrait and a landscape size under Robolectric,
 * then checks that each tree holds the listed view ids and that its image views carry a drawable
 * or background. check does the id lookups and hands the root to assertImages, which walks the
 * whole view tree. A second test feeds PaymentCfgData.parse a small JSON string and checks the
 * parsed key and charge points, including what missing keys turn into. The Activity field is the
 * only shared state and serves as the Context for every layout builder.
 */
package com.telrelix.PaymentSdkV2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets a fresh Activity, moved
     * through its lifecycle by setup().
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /** Every id is there, and every image view of the layout has its image (the ad's own are set later). */
    private static void check(View layout, int... ids) {
        for (int id : ids) {
            // findViewById also matches the root itself, and the id in the message names the one
            // that was missing.
            assertNotNull("id " + id, layout.findViewById(id));
        }
        assertImages(layout);
    }

    private static void assertImages(View view) {
        // An image counts if it is set either as the drawable or as the background; the three ad
        // ids are exempt from this check only, not from the id lookup.
        int id = view.getId();
        if (view instanceof ImageView && id != BaseView.AD_WALL_BANNER_IMAGE_VIEW_ID
                && id != BaseView.AD_WALL_ICON_IMAGE_VIEW_ID && id != BaseView.AD_WALL_PRICE_TYPE_VIEW_ID) {
            assertTrue("image of " + id, ((ImageView) view).getDrawable() != null || view.getBackground() != null);
        }
        // Recursion reaches every descendant depth first, and the root itself is checked above
        // before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertImages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void layoutsBuildWithTheirIdsAndImagesInBothOrientations() {
        // Each pair is {width, height}: first portrait 720x1280, then landscape 1280x720, and
        // every builder below gets the same pair.
        int[][] sides = {{720, 1280}, {1280, 720}};
        for (int[] side : sides) {
            int w = side[0];
            int h = side[1];
            check(BaseView.getDialogLayout(context, w, h), BaseView.DIALOG_VIEW_DIAMOND_ID, BaseView.DIALOG_VIEW_FREE_ID,
                    BaseView.DIALOG_VIEW_CLOSE_ID, BaseView.DIALOG_VIEW_MESSAGE_ID, BaseView.DIALOG_VIEW_BUY_ID);
            check(BaseView.getExchangeDialogLayout(context, w, h), BaseView.DIALOG_VIEW_CLOSE_ID, BaseView.EXCHANGE_VIEW_CDKEY_VIEW_ID,
                    BaseView.EXCHANGE_VIEW_REDEEM_BUTTON_ID, BaseView.EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
            check(BaseView.getCDKEYProgressLayout(context, w, h), BaseView.CDKEY_PROGRESS_VIEW_ID, BaseView.CDKEY_PROGRESS_VIEW_TIP_VIEW_ID);
            check(BaseView.getExchangeResultDialogLayout(context, w, h), BaseView.EXCHANGE_SUCCESS_DIALOG_CLOSE_ID,
                    BaseView.EXCHANGE_SUCCESS_DIALOG_GIFT_ID, BaseView.EXCHANGE_SUCCESS_DIALOG_TITLE_ID, BaseView.EXCHANGE_SUCCESS_DIALOG_DESC_ID,
                    BaseView.EXCHANGE_SUCCESS_DIALOG_TO_APP_ID, BaseView.EXCHANGE_SUCCESS_DIALOG_TO_GAME_ID);
            check(BaseView.getToastLayout(context, w, h), BaseView.TOAST_VIEW_ID, BaseView.TOAST_TIP_VIEW_ID, BaseView.TOAST_CLOSE_VIEW_ID);
            check(BaseView.getGiftProgressLayout(context, w, h), BaseView.RECYCLER_PROGRESS_VIEW_ID, BaseView.RECYCLER_PROGRESS_VIEW_TIP_VIEW_ID);
            View gift = BaseView.getExchangeGiftItemView(context, w, h);
            check(gift, BaseView.EXCHANGE_GIFT_ITEM_LAYOUT_ID, BaseView.EXCHANGE_GIFT_ITEM_TITLE_ID, BaseView.EXCHANGE_GIFT_ITEM_DATE_ID,
                    BaseView.EXCHANGE_GIFT_ITEM_DESC_ID, BaseView.EXCHANGE_GIFT_ITEM_STATUS_TIP);
            // Beyond the shared checks, the gift item's own container must carry a background.
            assertNotNull(gift.findViewById(BaseView.EXCHANGE_GIFT_ITEM_LAYOUT_ID).getBackground());
            check(BaseView.getExchangeHBottomLayout(context, w, h), BaseView.EXCHANGE_VIEW_CDKEY_VIEW_ID, BaseView.EXCHANGE_VIEW_REDEEM_BUTTON_ID,
                    BaseView.EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
            // This builder returns the button itself, so its id is compared directly instead of
            // searched for.
            assertEquals(BaseView.EXCHANGE_VIEW_FREE_CODE_BUTTON_ID, BaseView.getExchangeMoreGiftButton(context, w, h).getId());
            check(BaseView.getExchangeTopLayout(context, w, h), BaseView.DIALOG_VIEW_DIAMOND_ID, BaseView.DIALOG_VIEW_CLOSE_ID);
            check(BaseView.getExchangeVRedeemView(context, w, h), BaseView.EXCHANGE_VIEW_CDKEY_VIEW_ID, BaseView.EXCHANGE_VIEW_REDEEM_BUTTON_ID);
            check(BaseView.getBaseBannerAdapterLayout(context, w, h), BaseView.AD_WALL_BANNER_IMAGE_VIEW_ID, BaseView.AD_WALL_FREE_VIEW_ID,
                    BaseView.AD_WALL_PRICE_VIEW_ID, BaseView.AD_WALL_PRICE_DIAMON_PRICE_ID);
            ImageView free = BaseView.getBaseIconAdapterLayout(context, w, h).findViewById(BaseView.AD_WALL_FREE_VIEW_ID);
            // The free badge must hold a drawable with a positive intrinsic width, and a separate
            // icon layout is built for the id checks below.
            assertTrue(free.getDrawable().getIntrinsicWidth() > 0);
            check(BaseView.getBaseIconAdapterLayout(context, w, h), BaseView.AD_WALL_ICON_IMAGE_VIEW_ID, BaseView.AD_WALL_ICON_GAME_TITLE,
                    BaseView.AD_WALL_ICON_GAME_DESC);
            check(BaseView.getTextLayout(context, w, h), BaseView.AD_WALL_TEXT_LAYOUT_ID, BaseView.AD_WALL_PRICE_DESC_ID);
            check(BaseView.getBuyButtonLayout(context, w, h), BaseView.AD_WALL_BUY_BUTTON_LAYOUT, BaseView.AD_WALL_BUY_BUTTON_ID);
            check(BaseView.getTopLayout(context, w, h), BaseView.AD_WALL_VIEW_ADD_ID, BaseView.AD_WALL_VIEW_DIAMOND_ID,
                    BaseView.AD_WALL_BUY_BUTTON_ID, BaseView.AD_WALL_VIEW_CLOSE_ID);
        }
        // With a 1x1 size the instance from getInstance gives back a FrameLayout with no children,
        // which these asserts pin down.
        View exchange = ExchangeHLayoutView.getInstance().getLayoutView(context, 1, 1);
        assertTrue(exchange instanceof FrameLayout);
        assertEquals(0, ((FrameLayout) exchange).getChildCount());
    }

    @Test
    public void configParsesItsChargePoints() throws Exception {
        // The second charge has no product_id, so parse yields an empty productId for it while
        // keeping its price 2; the first keeps productId a.
        PaymentCfgData data = PaymentCfgData.parse("{\"public_key\":\"K\",\"charges\":[{\"product_id\":\"a\",\"price\":\"0.99\"},{\"price\":\"2\"}]}");
        assertEquals("K", data.publicKey);
        assertEquals(2, data.charges.size());
        assertEquals("a", data.charges.get(0).productId);
        assertEquals("", data.charges.get(1).productId);
        assertEquals("2", data.charges.get(1).price);
        // An object with no charges key gives an empty list and a chargesJson of [].
        assertTrue(PaymentCfgData.parse("{}").charges.isEmpty());
        assertEquals("[]", PaymentCfgData.parse("{}").chargesJson);
    }
}
