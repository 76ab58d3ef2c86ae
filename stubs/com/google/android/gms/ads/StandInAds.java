// Stand-in for Google Mobile Ads (AdMob): the ad network's side. A requested ad is filled on the main
// thread, as the network answers; an ad unit id that is empty gets an invalid-request error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void later(Runnable work) {
        MAIN.post(work);
    }

    static void load(final String adUnitId, final AdListener listener, final Runnable loaded) {
        Log.i("AdMob", "load " + adUnitId);
        later(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.length() == 0) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                // Every non-empty id fills; real requests can get no fill.
                loaded.run();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
