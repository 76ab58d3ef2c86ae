// Stand-in for the Flurry SDK: the agent is built with its API key, each started session is told to
// the listener and everything is logged under the tag Flurry.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "Flurry";
    private static String apiKey;
    private static FlurryAgentListener listener;

    public static synchronized void onStartSession(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Flurry is not initialized");
        }
        // Here a session start is only logged and the listener told at once; the real agent
        // records sessions and reports them to Flurry.
        Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    public static synchronized void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static final class Builder {
        private boolean logEnabled;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener flurryAgentListener) {
            listener = flurryAgentListener;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (apiKey == null || apiKey.trim().length() == 0) {
                throw new IllegalArgumentException("API key not specified");
            }
            FlurryAgent.apiKey = apiKey;
            FlurryAgent.listener = listener;
            if (logEnabled) {
                Log.i(TAG, "init " + context.getPackageName());
            }
        }
    }
}
