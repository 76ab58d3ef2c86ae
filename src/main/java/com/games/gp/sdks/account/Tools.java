package com.games.gp.sdks.account;

import android.content.Context;

public class Tools {
    /**
     * Whether the package is installed on the device.
     */
    public static boolean isInstall(Context context, String packageName) {
        // True only when Utils.getPackage finds the package.
        return Utils.getPackage(context, packageName);
    }
}
