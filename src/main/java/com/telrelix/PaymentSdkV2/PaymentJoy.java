package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.CheckOut.GpPay.PaymentGpPay;
import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentLogic;

/**
 * Entry of the payment SDK: readies the Google Play pay line for the game's activity and hands the
 * game's requests to it.
 */
public class PaymentJoy {
    private static final String TAG = "PaymentJoy";
    private static PaymentJoy mInstance = null;
    private static PaymentPayImp mPayLine = null;

    /**
     * The pay string of the charge under way; the game's callback reads and clears it.
     */
    public static String PayStr = null;

    /**
     * Must run before any instance method, since they all use the pay line made here.
     */
    public static void onCreate(Activity act) {
        PaymentConfig.getInstance().load(act);
        mPayLine = new PaymentGpPay();
        // The public key comes from the config, so the config has to be loaded on the line above
        // first.
        mPayLine.initPay(act, null, PaymentConfig.getInstance().getData().publicKey);
    }

    public static PaymentJoy getInstance(PaymentCb cb) {
        if (mInstance == null) {
            mInstance = new PaymentJoy();
        }
        // Set on every call, so the latest caller's callback gets all reports, even when the
        // instance already existed.
        PaymentLogic.setPaymentCb(cb);
        return mInstance;
    }

    public void startCharge(Activity act, PaymentParam param) {
        PaymentCfgData.ChargePoint point = PaymentConfig.getInstance().getChargePoint(param.point);
        Log.i(TAG, "startCharge " + param.point + " " + point.productId);
        // The pay string names this charge: the game's package, the charge point and the time.
        PayStr = act.getPackageName() + "_" + param.point + "_" + System.currentTimeMillis();
        // The pay line takes the point one-based, so charge point 0 is sent as 1.
        mPayLine.Pay(act, param.point + 1, point.productId, PayStr, point.price);
    }

    public void getGoods(Activity act) {
        mPayLine.getGoods(act);
        // The goods json is read from the config, not from the pay line's answer; nothing is
        // reported while no callback is set.
        if (PaymentLogic.getPaymentCb() != null) {
            PaymentLogic.getPaymentCb().GoodsDataResult(PaymentConfig.getInstance().getData().chargesJson);
        }
    }

    public void queryPay(Activity act) {
        mPayLine.queryPay(act);
    }

    public String getSingleGoods(Activity act, PaymentParam param) {
        return mPayLine.getSingleGoods(act, param.point);
    }

    public void Login(Activity act) {
        mPayLine.Login(act);
    }

    public void Logout(int id, Activity act) {
        mPayLine.Logout(id, act);
    }

    /**
     * Only ends the pay line; act is not used.
     */
    public void preExitGame(Activity act) {
        mPayLine.Final();
    }
}
