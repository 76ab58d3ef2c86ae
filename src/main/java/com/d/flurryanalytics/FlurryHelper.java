/*
 * Starts the Flurry analytics agent at app launch. flurryInit reads the API key from the
 * application's manifest metadata entry "flurryApiKey" and logs only whether a key was found. It
 * then builds the agent with logging enabled and a listener that logs each session start. The key
 * lookup must finish before build, which receives whatever value that lookup left.
 */
package com.d.flurryanalytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class FlurryHelper {

  public static void flurryInit(Context context) {
    String flurryApiKey = "";
    try {
      ApplicationInfo ai =
          context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      if (bundle != null) {
        // Bundle.getString returns null when the entry is missing, so the key can reach build as
        // null.
        flurryApiKey = bundle.getString("flurryApiKey");
      }
      Log.i(TAG, "flurryApiKey loaded: " + !TextUtils.isEmpty(flurryApiKey));
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the key keeps its initial value and the agent is still built.
      e.printStackTrace();
    }

    new FlurryAgent.Builder().withLogEnabled(true).withListener(new FlurryAgentListener() {
      @Override
      public void onSessionStarted() {
        Log.i(TAG, "onSessionStarted");
      }
    }).build(context, flurryApiKey);
  }

  /**
   * Log tag, for example "flurry_FlurryHelper".
   */
  private static final String TAG = "flurry_" + FlurryHelper.class.getSimpleName();
}
