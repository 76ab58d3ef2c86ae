/*
 * Gives Unity scripts static entry points, and each one forwards to PaymentJoy with the same
 * unitycb callback. That callback turns query, goods and payment results into strings. It sends
 * them with UnityPlayer.UnitySendMessage to the game objects named by the three setters, invoking
 * handleQueryResult, handleGoodsResult or handleResult. The names start empty, so the setters
 * should be called before any call that can produce a result.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PaymentJoyUnity {
    /**
     * Names of the Unity game objects that receive each kind of message; they are static, so Unity
     * can set them before anything else.
     */
    private static String PAYMENTRESULT_HANDLE_NAME = "";
    private static String GOODSDATARESULT_HANDLE_NAME = "";
    private static String QUERYPAYMENT_HANDLE_NAME = "";

    private static PaymentCb unitycb = new PaymentCb() {
        @Override
        public void QueryPayment(int status, int result) {
            // For example, status 1 and result 0 give "1:0".
            String msg = status + ":" + result;
            Log.i("PaymentJoyUnity_Query", msg);
            UnityPlayer.UnitySendMessage(QUERYPAYMENT_HANDLE_NAME, "handleQueryResult", msg);
        }

        @Override
        public void GoodsDataResult(String goodsJson) {
            Log.i("PaymentJoyUnity_Goods", goodsJson);
            // The goods JSON is passed through unchanged.
            UnityPlayer.UnitySendMessage(GOODSDATARESULT_HANDLE_NAME, "handleGoodsResult", goodsJson);


        }

        @Override
        public void PaymentResult(int status, String[] results) {
            String msg = null;
            // Only results[0] is used, and PaymentJoy.PayStr is appended once and then cleared, so
            // the next result does not repeat it. For example, status 1, results[0] "2" and PayStr
            // "abc" give "1:2,abc".
            if (PaymentJoy.PayStr == null) {
                msg = status + ":" + results[0];
            } else {
                msg = status + ":" + results[0] + "," + PaymentJoy.PayStr;
                PaymentJoy.PayStr = null;
            }
            Log.i("PaymentJoyUnity_Payment", msg);
            UnityPlayer.UnitySendMessage(PAYMENTRESULT_HANDLE_NAME, "handleResult", msg);
        }
    };

    public static void setQueryPaymentHandleName(String handleName) {
        Log.i("PaymentJoyUnity", "setQueryPaymentHandleName");
        // A null or empty name throws NullPointerException and leaves the previous name in place.
        if (null == handleName || handleName.equals("")) {
            throw new NullPointerException("handle is null");
        }
        QUERYPAYMENT_HANDLE_NAME = handleName;
    }

    public static void setGoodsDataResultHandleName(String handleName) {
        Log.i("PaymentJoyUnity", "setGoodsDataResultHandleName");
        if (null == handleName || handleName.equals("")) {
            throw new NullPointerException("handle is null");
        }
        GOODSDATARESULT_HANDLE_NAME = handleName;
    }

    public static void setPaymentresultHandleName(String handleName) {
        Log.i("PaymentJoyUnity", "setPaymentresultHandleName");
        if (null == handleName || handleName.equals("")) {
            throw new NullPointerException("handle is null");
        }
        PAYMENTRESULT_HANDLE_NAME = handleName;
    }

    public static void onCreate(Activity act) {
        Log.i("PaymentJoyUnity", "onCreate");
        // Registered first: the pay line reports purchases still owned at start.
        PaymentJoy.getInstance(unitycb);
        PaymentJoy.onCreate(act);
    }

    public static void login(Activity act) {
        Log.i("PaymentJoyUnity", "login");
        PaymentJoy.getInstance(unitycb).Login(act);
    }

    public static void doCharge(Activity act, int point) {
        Log.i("PaymentJoyUnity", "startCharge");
        // The point is wrapped in a PaymentParam for startCharge.
        PaymentJoy.getInstance(unitycb).startCharge(act, new PaymentParam(point));
    }

    public static void getGoods(Activity act) {
        Log.i("PaymentJoyUnity", "getGoods");
        PaymentJoy.getInstance(unitycb).getGoods(act);
    }

    public static void queryPay(Activity act) {
        Log.i("PaymentJoyUnity", "queryPay");
        PaymentJoy.getInstance(unitycb).queryPay(act);
    }


    public static void preExitGame(Activity act) {
        Log.i("PaymentJoyUnity", "preExitGame");
        PaymentJoy.getInstance(unitycb).preExitGame(act);
    }

    public static String getSingleGoods(Activity act, int id) {
        Log.i("PaymentJoyUnity", "getSingleGoods");
        // Returns PaymentJoy's string unchanged, after wrapping the id in a PaymentParam.
        return PaymentJoy.getInstance(unitycb).getSingleGoods(act, new PaymentParam(id));
    }

    public static void logout(int id, Activity act) {
        Log.i("PaymentJoyUnity", "logout");
        PaymentJoy.getInstance(unitycb).Logout(id, act);
    }

}
