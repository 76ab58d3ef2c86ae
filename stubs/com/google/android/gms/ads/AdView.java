// Stand-in for Google Mobile Ads (AdMob): a banner view that shows a plain colour once its ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class AdView extends View {
    private String adUnitId;
    private AdListener listener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        StandInAds.load(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                // A loaded banner here is only a blue background, not ad content from the network.
                setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
                setContentDescription("AdMob banner " + adSize);
            }
        });
    }

    public void destroy() {
        listener = null;
        setBackground(null);
    }
}
