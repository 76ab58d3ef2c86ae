// Stand-in for Google Play billing (the in-app billing helper): the purchases the player owns.
package com.telrelix.PaymentSdkV2.CheckOut.GpPay.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;

    public Inventory(List<Purchase> purchases) {
        this.purchases = new ArrayList<Purchase>(purchases);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchases);
    }
}
