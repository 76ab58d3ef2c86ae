/*
 * Sends a CD-key and the host package name to REQUEST_CDKEY_URL through HttpUtil, by either GET or
 * POST, and returns the response string. getInstance builds a fresh object on every call, so each
 * request carries the key it was given.
 */
package com.telrelix.PaymentSdkV2.server.cdkey;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.HttpUtil;

public class CDKeyRequestServer extends BaseRequestServer {

    private static CDKeyRequestServer mInstance = null;

    private Context context;
    private String cdkey;


    public CDKeyRequestServer(Context context, String cdkey) {
        this.context = context;
        this.cdkey = cdkey;
    }

    /**
     * Unlike the other servers, this replaces mInstance on every call instead of reusing it.
     * References handed out earlier keep their own context and key.
     */
    public static CDKeyRequestServer getInstance(Context context, String cdkey) {
        mInstance = new CDKeyRequestServer(context, cdkey);
        return mInstance;
    }

    @Override
    protected String getRequestData() {
        // Produces, for example, "packagename=com.example.game&key=ABC". Note the lowercase
        // "packagename", unlike the "packageName" in RequestParams. The key is inserted exactly as
        // passed.
        String data = "";
        data = data + "packagename=" + context.getPackageName();
        data = data + "&key=" + cdkey;
        return data;
    }

    @Override
    protected String getRequestUrl() {
        return RequestParams.REQUEST_CDKEY_URL;
    }

    @Override
    public String sendGetToServer() {

        return HttpUtil.sendGet(getRequestUrl(), getRequestData());
    }

    @Override
    public String sendPostToServer() {
        // Logs the URL and payload before posting, only in debug builds.
        if (Constant.isDebug) {
            Log.e("test", "CDkey ----> url:" + getRequestUrl() + ", data:" + getRequestData());
        }
        return HttpUtil.sendPost(getRequestUrl(),
                getRequestData());
    }

}
