/*
 * Requests the ad config from the server as raw text, building the query string with BaseParam. On
 * any request error it prints the trace and returns an empty string.
 */
package com.games.gp.sdks.ad.net;

import android.content.Context;

import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.util.BaseParam;

public class ADNet {

    private String adVersion = "6";
    private Context mContext = null;

    public ADNet(Context context) {
        mContext = context;
    }

    public String LoadServerAdConfig() {
        String url = "https://api.example/api/Advert/ios_ad_config?" + BaseParam.getBaseParam(mContext);
        String result = "";
        try {
            // An empty query from BaseParam still sends the request, only without device fields.
            result = HttpClientUtil.getString(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public String SendAdResult(String content, int code, String extra) {
        return "";
    }

}
