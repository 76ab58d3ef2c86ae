package com.fb.sdk;

import android.app.Activity;

import com.facebook.FacebookSdk;

/**
 * Starts the Facebook SDK for the game's activity.
 */
public class FbSdkApi {
    public static void init(Activity activity) {
        // The application context is passed, so the SDK holds no reference to the activity.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }
}
