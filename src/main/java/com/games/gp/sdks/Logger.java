/*
 * Gates debug output behind one static flag, openLog, which starts false and is set by openLogging
 * or by initLog when a marker file is present. Once logging is on, every level method writes
 * through Log.e under the same tag, so the levels differ only by name.
 */
package com.games.gp.sdks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
	private static final String TAG = "AD_Logger";

	private static boolean openLog = false;

	public static void openLogging() {
		openLog = true;
	}

	public static void v(String objectString) {
		if (openLog) {
			Log.e(TAG, objectString);
		}
	}

	public static void d(String objectString) {
		if (openLog) {
			Log.e(TAG, objectString);
		}
	}

	public static void i(String objectString) {
		if (openLog) {
			Log.e(TAG, objectString);
		}
	}

	public static void w(String objectString) {
		if (openLog) {
			Log.e(TAG, objectString);

		}
	}

	public static void e(String objectString) {

		if (openLog) {
			Log.e(TAG, objectString);
		}
	}

	public static void printStackTrace(Exception e) {
		if (e == null || e.getStackTrace() == null)
			return;

		if (openLog) {
			// When logging is on, an exception with a null message produces no log lines and also
			// skips printStackTrace; when logging is off, the stack trace still goes to standard
			// error.
			if(e.getMessage()==null)return;
			Log.d(TAG, e.getMessage());
			Log.d(TAG, Log.getStackTraceString(e));
		}

		e.printStackTrace();
	}

	public static void println(String msg) {
		if (openLog) {
			System.out.println(msg);
		}
	}

	// Logging is switched on when a marker file exists on external storage
	public static  void initLog(Context context)
	{
			try {
				String temp = Environment.getExternalStorageDirectory().getPath()+"/.aa/aa/aa/aaa.txt";
				if (new File(temp).exists())
					openLog = true;
			} catch (Exception e) {
				// Any exception while building or checking the path forces logging off, even if
				// openLogging had set it earlier.
				openLog = false;
			}
	}
}
