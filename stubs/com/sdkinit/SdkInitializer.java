// Stand-in for an outside SDK starter that the launcher calls on every start: it logs the start under
// the tag SdkInitializer.
package com.sdkinit;

import android.app.Activity;
import android.util.Log;

public class SdkInitializer {
    public static void initialize(Activity activity) {
        Log.i("SdkInitializer", "initialize " + activity.getPackageName());
    }
}
