// Stand-in for Unity Ads: the game's one placement, "video", is ready once the SDK has started; showing
// it plays through to COMPLETED and it is ready again. Callbacks come on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final String PLACEMENT = "video";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener) {
        Log.i("UnityAds", "initialize " + gameId);
        listener = unityAdsListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.length() == 0) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
                    return;
                }
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready && PLACEMENT.equals(placementId);
    }

    public static void show(Activity activity) {
        if (listener == null) {
            return;
        }
        if (!ready) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + PLACEMENT + " is not ready");
                }
            });
            return;
        }
        ready = false;
        Log.i("UnityAds", "show " + PLACEMENT);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Start and finish come in one posted step, with no playing time between them; the
                // SDK reports finish only once the video is watched or closed.
                listener.onUnityAdsStart(PLACEMENT);
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }
}
