// Stand-in for Google Play billing (the in-app billing helper and the Play store behind it). Setup
// succeeds; a purchase flow answers unpaid (user canceled) unless the player has paid for the product,
// which only a test's own call of pay(sku) can make so; paid purchases stay owned until consumed, and
// consumption succeeds. Answers come on the main thread, as the billing service's do.
package com.telrelix.PaymentSdkV2.CheckOut.GpPay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** The Play store's side: purchases paid for and not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static int orders = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String debugTag = "IabHelper";
    private boolean debug;
    private boolean busy;

    /**
     * The key is ignored here; the billing helper uses it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** The player pays for sku in the Play store; for a test's own use. */
    public static synchronized void pay(String sku) {
        owned.add(new Purchase("GPA.0000-" + (++orders), sku));
    }

    private static synchronized Purchase findOwned(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debug = enable;
        debugTag = tag;
    }

    private void log(String message) {
        if (debug) {
            Log.d(debugTag, message);
        }
    }

    private void start(String operation) throws IabAsyncInProgressException {
        if (busy) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another is in progress.");
        }
        busy = true;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        log("Starting in-app billing setup.");
        // Always succeeds in this stub, unlike the billing helper, which reports a failure when
        // the billing service is unavailable.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        start("refresh inventory");
        main.post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                Inventory inventory;
                synchronized (IabHelper.class) {
                    inventory = new Inventory(owned);
                }
                listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        start("launchPurchaseFlow");
        log("Constructing buy intent for " + sku + ", request code " + requestCode);
        main.post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                Purchase purchase = findOwned(sku);
                if (purchase == null) {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
                } else {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                }
            }
        });
    }

    /** The purchase flow answers by itself here, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        start("consume");
        main.post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                synchronized (IabHelper.class) {
                    owned.remove(purchase);
                }
                log("Successfully consumed sku: " + purchase.getSku());
                listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }
}
