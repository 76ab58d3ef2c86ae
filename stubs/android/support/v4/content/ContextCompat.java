// Stand-in for the Android support library v4: hands on to the platform's permission check.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the support library's version, which also runs on older versions.
        return context.checkSelfPermission(permission);
    }
}
