/*
 * Runs one in-app purchase inside its own Activity, so the billing helper can receive the purchase
 * screen's activity result. The caller first passes a shared IabHelper and PaymentCb to
 * setCallBack, then starts the Activity with point, productId, payStr and price extras. onCreate
 * launches the purchase flow, and onActivityResult hands the result to the helper. The purchase
 * listener then reports status 1 or 2 to the callback, with point - 1 and payStr. A successful
 * purchase is consumed afterwards, and the Activity finishes when consumption ends or when a step
 * fails.
 */
package com.telrelix.PaymentSdkV2.CheckOut.GpPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabHelper;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabResult;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.Purchase;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.log.LogBiz;

public class GpPayActivity extends Activity {
    public static final String TAG = "PaymentGpPay";
    /**
     * Passed to launchPurchaseFlow; the helper gets the same code back through onActivityResult.
     */
    private static final int RC_REQUEST = 10001;

    /**
     * Static so setCallBack can fill them before an instance exists; every instance of this
     * Activity shares them.
     */
    private static IabHelper mHelper = null;
    static PaymentCb paymentCb = null;

    String payStr;
    String price;
    private int point = 0;
    private String productId = "";

    /**
     * Must run before the Activity starts, because onCreate uses mHelper straight away.
     */
    public static void setCallBack(IabHelper helper, PaymentCb cb) {
        mHelper = helper;
        paymentCb = cb;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, " onActivityResult");
        if (mHelper == null)
            return;

        // A false return means the helper did not take this result, so it goes to the default
        // Activity handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.i(TAG, " onActivityResult helper!=null");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.i("GpPayActivity", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        Intent intent = getIntent();

        if (intent != null) {
            // Defaults to -1 when the extra is absent.
            point = intent.getIntExtra("point", -1);
            productId = intent.getStringExtra("productId");
            payStr = intent.getStringExtra("payStr");
            price = intent.getStringExtra("price");
            Log.i(TAG, "payment ---->" + point + "<>" + productId + "<>" + payStr + "<>" + price);
        }
        // Logged with code 1 before launch; the outcome is logged later with code 2 and a last
        // argument of 1 or 0.
        LogBiz.getInstance(GpPayActivity.this).sendLog(1, point, price, 0);
        // Any exception while launching is reported as status 2 and closes the Activity. This
        // includes a NullPointerException when setCallBack never supplied a helper.
        try {
            mHelper.launchPurchaseFlow(this, productId, RC_REQUEST, mPurchaseFinishedListener, "");
        } catch (Exception e) {
            e.printStackTrace();
            if (paymentCb != null) {
                // The first result is point - 1; for example, point 3 is reported as "2".
                paymentCb.PaymentResult(2, new String[]{String.valueOf(point - 1), payStr});
            }

            GpPayActivity.this.finish();
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.i(TAG, "result=" + result.getResponse() + "|" + result.getMessage());
            // With no helper, the Activity closes without reporting anything.
            if (mHelper == null) {
                finish();
                return;
            } else if (result.isFailure()) {
                Log.i(TAG, " onCreate pay fail ");
                LogBiz.getInstance(GpPayActivity.this).sendLog(2, point, price, 0);
                if (paymentCb != null) {
                    paymentCb.PaymentResult(2, new String[]{String.valueOf(point - 1), payStr});
                }
                GpPayActivity.this.finish();

            } else if (result.isSuccess()) {
                // Reporting success is wrapped so that an exception from the callback becomes a
                // failure report. The consumption step below runs in both cases.
                try {
                    Log.i(TAG, " onCreate pay success ");
                    LogBiz.getInstance(GpPayActivity.this).sendLog(2, point, price, 1);
                    if (paymentCb != null) {
                        paymentCb.PaymentResult(1, new String[]{String.valueOf(point - 1), payStr});
                    }
                } catch (Exception e) {
                    LogBiz.getInstance(GpPayActivity.this).sendLog(2, point, price, 0);
                    if (paymentCb != null) {
                        paymentCb.PaymentResult(2, new String[]{String.valueOf(point - 1), payStr});
                    }
                    e.printStackTrace();
                    GpPayActivity.this.finish();
                }

                // The purchase is consumed so the product can be bought again; the Activity
                // finishes in mConsumeFinishedListener.
                try {
                    consumeAsync(purchase);
                } catch (Exception e) {
                    e.printStackTrace();
                    GpPayActivity.this.finish();
                }
            }

        }
    };

    /**
     * The helper call is posted to the UI thread. If another async helper operation is running,
     * the Activity finishes without consuming.
     */
    private void consumeAsync(final Purchase p) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mHelper.consumeAsync(p, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                    GpPayActivity.this.finish();
                }
                Log.d(TAG, "Purchase:" + p.toString());
            }
        });
    }

    /**
     * Finishes the Activity whatever the consumption result was.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
            }
            GpPayActivity.this.finish();
        }
    };
}
