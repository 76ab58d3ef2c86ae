// Stand-in for Firebase Analytics: events are logged under the tag FirebaseAnalytics.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LEVEL_UP = "level_up";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    }

    public static final class Param {
        public static final String LEVEL = "level";
        public static final String CHARACTER = "character";
        public static final String ACHIEVEMENT_ID = "achievement_id";
    }

    /**
     * The context is ignored in this stub; Firebase uses it to set up analytics for the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only one log line is written, with params in key order, and nothing is checked; Firebase
     * drops events whose names are invalid.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : new java.util.TreeSet<String>(params.keySet())) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
