/*
 * Fetches gift details for this app from REQUEST_GIFTS_URL by GET, sending only the package name
 * and the default locale language, for example "packageName=com.example.game&language=en". POST
 * returns null without sending. A lazily created shared instance keeps the Context from the first
 * call.
 */
package com.telrelix.PaymentSdkV2.server.gifts;

import android.content.Context;

import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.HttpUtil;

import java.util.Locale;

public class GiftsRequestServer extends BaseRequestServer {

    private static GiftsRequestServer mInstance = null;

    private Context context;

    public GiftsRequestServer(Context context) {
        this.context = context;
    }

    public static GiftsRequestServer getInstance(Context context) {

        if (null == mInstance) {
            mInstance = new GiftsRequestServer(context);
        }
        return mInstance;
    }

    @Override
    protected String getRequestData() {
        String data = "";
        String packageName = "packageName=" + context.getPackageName();
        String language = "language="
                + Locale.getDefault().getLanguage();
        data = packageName + "&" + language;
        return data;
    }

    @Override
    protected String getRequestUrl() {
        return RequestParams.REQUEST_GIFTS_URL;
    }

    @Override
    public String sendGetToServer() {
        return HttpUtil.sendGet(getRequestUrl(), getRequestData());
    }

    @Override
    public String sendPostToServer() {
        return null;
    }
}
