package com.telrelix.PaymentSdkV2;

/**
 * What the payment SDK reports to the game.
 */
public interface PaymentCb {
    void QueryPayment(int status, int result);

    /**
     * Called from PaymentJoy.getGoods with the charges json of the config.
     */
    void GoodsDataResult(String goodsJson);

    /**
     * status 1 paid, 2 not paid; results[0] is the charge point's index, results[1] its pay string
     * when there is one.
     */
    void PaymentResult(int status, String[] results);
}
