/*
 * Sets an activity's theme to the platform Material theme on Lollipop and newer, and to Holo on
 * older versions.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public class AndroidUtil {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void SetTheme(Activity act) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            act.setTheme(android.R.style.Theme_Material);
        } else {
            act.setTheme(android.R.style.Theme_Holo);
        }
    }
}
