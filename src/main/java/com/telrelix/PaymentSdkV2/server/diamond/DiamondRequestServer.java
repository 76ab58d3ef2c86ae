/*
 * Reports recorded diamond additions and deductions to REQUEST_DIAMOND_URL by POST.
 * getRequestDiamondData reads the add and deduct tag lists from PreferenceUtil, then reads each
 * tag's amount and time using the user.properties path under external storage. It formats them as
 * repeated diamond_data[] entries, and getRequestData puts the common device parameters from
 * RequestParams in front. sendGetToServer does not send anything and returns null. A lazily
 * created shared instance keeps the Context from the first call.
 */
package com.telrelix.PaymentSdkV2.server.diamond;

import android.content.Context;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.FileUtil;
import com.telrelix.PaymentSdkV2.util.HttpUtil;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;

public class DiamondRequestServer extends BaseRequestServer {

    private static DiamondRequestServer mInstance = null;

    private Context mContext;

    public DiamondRequestServer(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first caller's Context is stored; contexts passed on later calls are ignored.
     */
    public static DiamondRequestServer getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new DiamondRequestServer(context);
        }
        return mInstance;
    }


    // 请求钻石增减记录数据
    private String getRequestDiamondData() {
        // Builds "&val=<increment>" followed by one "&diamond_data[]=<amount>,<time>" per tag. For
        // example, increment 5, an add tag with amount 10 and time t1, and a deduct tag with
        // amount 4 and time t2 give "&val=5&diamond_data[]=10,t1&diamond_data[]=-4,t2". The
        // leading "&" joins this onto the version pair from RequestParams.
        String dataJson = "";
        StringBuilder data = new StringBuilder();
        ArrayList<String> addPointsList = PreferenceUtil.getInstance(mContext).getAddTagList();
        ArrayList<String> minPointsList = PreferenceUtil.getInstance(mContext).getMinTagList();
        String fullPath = FileUtil.getExternalStorageDirectory() + "/.joysdk/data/user.properties";
        data.append("&val=" + ((PreferenceUtil.getInstance(mContext).getDiamondIncrement())));
        // A null or empty list adds no entries, which leaves only the val pair.
        if (addPointsList != null && !addPointsList.isEmpty()) {
            for (int i = 0; i < addPointsList.size(); i++) {
                data.append("&");
                data.append("diamond_data[]=");
                data.append(((PreferenceUtil.getInstance(mContext).getEncryptPrefValue(
                        Constant.PrefKey.PREF_KEY_SUCCESS_ADD_NUM_PRE + addPointsList.get(i), fullPath))
                        + ","
                        + (PreferenceUtil.getInstance(mContext).getStringPrefValue(
                        Constant.PrefKey.PREF_KEY_SUCCESS_ADD_TYPE_TIME_PRE + addPointsList.get(i), fullPath))));
            }
        }

        if (minPointsList != null && !minPointsList.isEmpty()) {
            for (int i = 0; i < minPointsList.size(); i++) {
                data.append("&");
                data.append("diamond_data[]=");
                // Deduct amounts are multiplied by -1, so the server receives signed values:
                // positive for additions, negative for deductions.
                data.append(((PreferenceUtil.getInstance(mContext).getEncryptPrefValue(
                        Constant.PrefKey.PREF_KEY_SUCCESS_MIN_NUM_PRE + minPointsList.get(i), fullPath))*-1)
                        + ","
                        + (PreferenceUtil.getInstance(mContext).getStringPrefValue(
                        Constant.PrefKey.PREF_KEY_SUCCESS_MIN_TYPE_TIME_PRE + minPointsList.get(i), fullPath)));
            }
        }

        dataJson = data.toString();
        return dataJson;
    }

    @Override
    protected String getRequestData() {
        return RequestParams.initRequestParams(mContext,
                getRequestDiamondData());

    }

    @Override
    protected String getRequestUrl() {
        return RequestParams.REQUEST_DIAMOND_URL;
    }

    /**
     * GET is not supported here; callers must use sendPostToServer.
     */
    @Override
    public String sendGetToServer() {
        return null;
    }

    @Override
    public String sendPostToServer() {
        return HttpUtil.sendPost(getRequestUrl(),
                getRequestData());
    }
}
