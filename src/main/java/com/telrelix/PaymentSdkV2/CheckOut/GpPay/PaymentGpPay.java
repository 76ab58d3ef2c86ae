/*
 * Adapts in-app billing, through IabHelper, to the PaymentPayImp contract. initPay loads product
 * ids from an asset, then sets up the helper on the UI thread. After a successful setup it listens
 * for purchase-updated broadcasts and queries the inventory, consuming each purchase still owned.
 * Pay stores the pay string for each product in SharedPreferences and hands the purchase to
 * GpPayActivity, or reports failure if setup has not succeeded. When a consumption started by this
 * class finishes, the product's index in goodsList and its stored pay string go to PaymentLogic's
 * callback.
 */
package com.telrelix.PaymentSdkV2.CheckOut.GpPay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabBroadcastReceiver;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabHelper;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.IabResult;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.Inventory;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.util.Purchase;
import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentLogic;
import com.telrelix.PaymentSdkV2.log.LogBiz;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentGpPay extends PaymentPayImp implements IabBroadcastReceiver.IabBroadcastListener {
    public static final String TAG = "PaymentGpPay";
    private Activity mAct = null;
    private IabHelper mHelper;
    private String base64EncodedPublicKey;
    /**
     * Stays 0 until setup ends, becomes 1 when setup fails and 2 when it succeeds; Pay launches a
     * purchase only at 2.
     */
    private int initStatus = 0;


    /**
     * The lifecycle and login hooks do nothing in this class.
     */
    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void Login(Activity act) {

    }

    @Override
    public void Logout(int id, Activity act) {

    }

    /**
     * Called by the IabBroadcastReceiver registered in initPay, so updated purchases are queried
     * again and consumed. If another async operation is running, the exception is printed and this
     * broadcast starts no query.
     */
    @Override
    public void receivedBroadcast() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after setup and after each broadcast. On success, every owned purchase is sent to
     * consumeAsync.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (mHelper == null)
                return;
            if (result.isFailure()) {
                Log.i(TAG, "Failed to query inventory: " + result);
            } else {
                Log.i(TAG, "Query inventory was successful.");
                final List<Purchase> mpurchases = inventory.getAllPurchases();
                Log.d(TAG, "mpurchases: " + mpurchases.toString());

                // Consume any purchases still owned so they get delivered
                if (mpurchases != null && !mpurchases.isEmpty()) {
                    // The loop runs on a worker thread, and consumeAsync posts each helper call
                    // back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (Purchase pc : mpurchases)
                                    consumeAsync(pc);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

        }
    };

    /**
     * Handles consumptions started by this class's consumeAsync, not those started by
     * GpPayActivity.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.i(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;
            try {
                String productID = purchase.getSku();
                // Reads the pay string that Pay saved under this SKU, or "" if Pay saved none.
                SharedPreferences setting = mAct.getSharedPreferences("pay_file", 0);
                String payStr = setting.getString(productID, "");
                int actionType = 0;
                // actionType becomes the SKU's index in goodsList, using the last match and 0 when
                // absent. For example, with goodsList [p1, p2, p3] and SKU p3, actionType is 2.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (productID.equals(goodsList.get(i))) {
                        actionType = i;
                    }
                }
                // The charge point at that index supplies the price, which is used only for the
                // success log.
                PaymentCfgData.ChargePoint point = PaymentConfig.getInstance().getChargePoint(actionType);
                String price = point.price;

                if (result.isSuccess()) {
                    LogBiz.getInstance(mAct).sendLog(2, actionType, price, 1);
                    if (PaymentLogic.getPaymentCb() != null) {
                        // The result has two elements only when a pay string was stored; otherwise
                        // it holds just the index.
                        if (!"".equals(payStr))
                            PaymentLogic.getPaymentCb().PaymentResult(1, new String[]{String.valueOf(actionType), payStr});
                        else
                            PaymentLogic.getPaymentCb().PaymentResult(1, new String[]{String.valueOf(actionType)});

                    }
                } else {
                    // A failure is reported with status 2, with no log call.
                    if (PaymentLogic.getPaymentCb() != null) {
                        if (!"".equals(payStr))
                            PaymentLogic.getPaymentCb().PaymentResult(2, new String[]{String.valueOf(actionType), payStr});
                        else
                            PaymentLogic.getPaymentCb().PaymentResult(2, new String[]{String.valueOf(actionType)});
                    }
                }
            } catch (Exception e) {
                // Any exception in the lookup or the callback is printed, and no result is
                // reported.
                e.printStackTrace();
            }

        }
    };

    /**
     * The helper call is posted to the UI thread. Any exception, such as one from an async
     * operation already in progress, is printed, and that purchase is not consumed on this
     * attempt.
     */
    private void consumeAsync(final Purchase p) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mHelper.consumeAsync(p, mConsumeFinishedListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean initPay(Activity act, PaymentInnerCb cb, Object... args) {
        Log.i(TAG, "initPay");
        mAct = act;
        if (args != null) {
            // args[0] is the public key handed to IabHelper; String.valueOf turns a null element
            // into "null".
            this.base64EncodedPublicKey = String.valueOf(args[0]);
        }
        // Reads the goods asset on the calling thread before setup, so goodsList is ready when
        // consumptions are reported.
        getGoods(mAct);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mHelper = new IabHelper(mAct, base64EncodedPublicKey);
                mHelper.enableDebugLogging(true, TAG);

                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            Log.i(TAG, "initPay failed");
                            initStatus = 1;
                        } else {
                            // Ignores a success that arrives after the helper was cleared.
                            if (mHelper == null)
                                return;
                            Log.i(TAG, "initPay success");
                            initStatus = 2;
                            // The receiver is registered only after a successful setup, so its
                            // broadcasts reach a ready helper.
                            IabBroadcastReceiver mBroadcastReceiver = new IabBroadcastReceiver(PaymentGpPay.this);
                            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");

                            mAct.registerReceiver(mBroadcastReceiver, broadcastFilter);


                            try {
                                // The first query consumes purchases still owned from earlier
                                // sessions.
                                mHelper.queryInventoryAsync(mGotInventoryListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        return true;
    }

    @Override
    public void Pay(Activity act, Object... args) {
        Log.i(TAG, "Pay");
        int actionType = 0;
        String productID = "";
        String payStr = "";
        String price = "";
        if (args != null) {
            // args[0] is parsed from its text form, so either an Integer or a numeric String
            // works; anything else throws NumberFormatException out of Pay.
            actionType = Integer.parseInt(String.valueOf(args[0]));
            productID = String.valueOf(args[1]);
            payStr = String.valueOf(args[2]);
            price = String.valueOf(args[3]);

            // Remember the pay string per product so it can be returned after consumption
            SharedPreferences setting = act.getSharedPreferences("pay_file", 0);
            String str = setting.getString(productID, "");
            // Writes only when payStr is non-empty and differs from the stored value, so an empty
            // payStr never erases an earlier one. For example, with "abc" stored and "" passed,
            // "abc" stays.
            if ("".equals(str) || !payStr.equals(str)) {
                if (!"".equals(payStr)) {
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString(productID, payStr);
                    // commit writes synchronously, so the value is saved before the purchase
                    // starts; the consume listener reads it back.
                    editor.commit();
                }
            }
        }

        // A purchase starts only after a successful setup; otherwise failure is reported at once.
        if (mHelper != null && initStatus == 2) {
            // The static fields must be set before startActivity, because GpPayActivity.onCreate
            // reads them.
            GpPayActivity.setCallBack(mHelper, PaymentLogic.getPaymentCb());
            Intent intent = new Intent(act, GpPayActivity.class);
            intent.putExtra("point", actionType);
            intent.putExtra("productId", productID);
            intent.putExtra("payStr", payStr);
            intent.putExtra("price", price);
            act.startActivity(intent);
        } else {
            if (PaymentLogic.getPaymentCb() != null) {
                // Reports actionType - 1, the same as GpPayActivity's point - 1; for example,
                // actionType 1 is reported as "0".
                PaymentLogic.getPaymentCb().PaymentResult(2, new String[]{String.valueOf(actionType - 1), payStr});
            }
        }
    }

    @Override
    public void Final() {

    }

    /**
     * Holds product ids in asset order, and each id's index serves as actionType in the consume
     * listener. It stays null until getGoods finds a non-empty charges array.
     */
    private ArrayList<String> goodsList = null;

    @Override
    public void getGoods(Activity act) {
        try {
            // The asset must be a JSON object whose "charges" array holds objects with a
            // "product_id".
            String fileBuffer = readFileByLines("joy_line.chg");
            JSONObject jarr = new JSONObject(fileBuffer);
            if (jarr.has("charges")) {
                JSONArray charges = jarr.getJSONArray("charges");
                // A new list is created only for a non-empty array; an empty array keeps the
                // previous list.
                if (charges.length() > 0)
                    goodsList = new ArrayList<String>(charges.length());
                for (int cnt = 0; cnt < charges.length(); cnt++) {
                    JSONObject charge = charges.getJSONObject(cnt);
                    // Entries without product_id are skipped, which shifts later indexes. For
                    // example, [{a}, {}, {c}] gives [a, c], and c gets index 1.
                    if (charge.has("product_id")) {
                        goodsList.add(charge.getString("product_id"));
                    }
                }
            }
        } catch (Exception e) {
            // A missing asset yields null text, and the exception from parsing it is printed here;
            // goodsList keeps its earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public String getSingleGoods(Activity act, Object... args) {
        // Always returns an empty string.
        return "";
    }

    @Override
    public void queryPay(Activity act) {

    }

    /**
     * Reads the whole asset with one read call into a buffer sized by available(), and decodes it
     * as UTF-8. Returns null when opening or reading fails.
     */
    public String readFileByLines(String fileName) {
        InputStream inputStream = null;
        String fileBuffer = null;
        try {
            inputStream = mAct.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            fileBuffer = new String(buffer, "utf8");
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return fileBuffer;
    }

}
