package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.app.Activity;

// Unique Identifier / Universally Unique Identifier
public class UUID {
    /**
     * Returns the identifier from Installation for this app install.
     */
    public static String getMyUUID(Activity context) {
        return Installation.id(context);
    }
}
