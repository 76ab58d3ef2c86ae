// Stand-in for the Facebook SDK: starting it is logged and remembered.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i("Facebook", "sdkInitialize " + applicationContext.getPackageName());
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
