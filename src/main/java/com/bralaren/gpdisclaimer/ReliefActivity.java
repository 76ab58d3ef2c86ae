package com.bralaren.gpdisclaimer;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the statement dialog full screen on start, until the user has agreed to it once.
 */
public class ReliefActivity {
    /**
     * Set when the user taps "I agree"; the dialog is not shown again in this run.
     */
    public static boolean isShowing = false;

    public static void showDialog(Activity activity) {
        // ReliefDialog stores the agreement as show = "1" in the "gpDis" preferences.
        String show = activity.getSharedPreferences("gpDis", Context.MODE_PRIVATE).getString("show", "0");
        // Does nothing once agreed: in this run through isShowing, in an earlier one through the
        // stored "1". Any other stored value shows the dialog.
        if (isShowing || "1".equals(show)) {
            return;
        }
        new ReliefDialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen).show();
    }
}
