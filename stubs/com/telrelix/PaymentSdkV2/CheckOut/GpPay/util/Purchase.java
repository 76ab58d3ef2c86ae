// Stand-in for Google Play billing (the in-app billing helper): a purchase of a product.
package com.telrelix.PaymentSdkV2.CheckOut.GpPay.util;

public class Purchase {
    private final String orderId;
    private final String sku;

    public Purchase(String orderId, String sku) {
        this.orderId = orderId;
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase " + orderId + " of " + sku;
    }
}
