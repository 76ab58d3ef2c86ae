/*
 * Reports whether a package name is known to the package manager. It returns false for a null or
 * empty name, or when the lookup finds no such package.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class InstallUtil {
    public static boolean IsInstalled(Context context, String apkPackage) {
        if (apkPackage == null || apkPackage.equals("")) {
            return false;
        }
        PackageInfo info;
        try {
            // GET_UNINSTALLED_PACKAGES makes the lookup also match apps uninstalled with their
            // data kept.
            info = context.getPackageManager()
                    .getPackageInfo(apkPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info != null;
    }
}
