// Stand-in for Facebook's deferred app links: the link that Facebook would hold for this install is
// the one given with setDeferredAppLink, for a test or the example; without one the lookup finds none.
package com.facebook.applinks;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static AppLinkData deferred;
    private final String promotionCode;

    private AppLinkData(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public static void setDeferredAppLink(String promotionCode) {
        deferred = new AppLinkData(promotionCode);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The Facebook SDK has not been initialized");
        }
        Log.i("Facebook", "fetchDeferredAppLinkData");
        AppLinkData data = deferred;
        deferred = null;
        // Answers on the calling thread; Facebook's answers later from a background thread.
        completionHandler.onDeferredAppLinkDataFetched(data);
    }

    public String getPromotionCode() {
        return promotionCode;
    }
}
