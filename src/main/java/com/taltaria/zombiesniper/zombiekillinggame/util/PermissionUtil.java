/*
 * Asks at runtime for read and write external storage together whenever either is not yet granted.
 * Below Marshmallow, storage access counts as granted, so nothing is requested. The user's answer
 * reaches the activity's permission result callback with request code 1005.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    private static int requestCode = 1005;

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean ExternalStorageAvailable(Activity context) {
        boolean retVal = true;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both must be granted: with read granted and write denied this is false, and both are
            // asked for again.
            retVal = hasReadStoragePermission == PackageManager.PERMISSION_GRANTED
                    && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED;
        }
        return retVal;
    }

    public static void RequestReadExternalStorage(Activity context) {
        if (!ExternalStorageAvailable(context)) {
            String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(context, permissions, requestCode);
        }
    }
}
