package com.telrelix.PaymentSdkV2;

/**
 * A charge request of the game: the index of the charge point in the config.
 */
public class PaymentParam {
    /**
     * Zero-based; startCharge hands it to the pay line plus one.
     */
    public final int point;

    public PaymentParam(int point) {
        this.point = point;
    }
}
