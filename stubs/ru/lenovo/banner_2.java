// Stand-in for an outside library the launcher calls first thing (before its own onCreate): it is told
// which activity starts and logs it under the tag lenovo.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
    public static void lenovo(Activity activity) {
        Log.i("lenovo", "banner for " + activity.getClass().getName());
    }
}
