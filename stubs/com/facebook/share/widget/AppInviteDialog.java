// Stand-in for Facebook's app invite dialog: what would be shown is logged under the tag Facebook.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        // Shows nothing and only logs.
        Log.i("Facebook", "invite from " + activity.getLocalClassName() + ": " + content);
    }
}
