// Stand-in for Google Play billing (the in-app billing helper): a purchase of a product.
package com.telrelix.PaymentSdkV2.CheckOut.GpPay.util;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String developerPayload;

    public Purchase(String orderId, String sku, String developerPayload) {
        this.orderId = orderId;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase " + orderId + " of " + sku;
    }
}
