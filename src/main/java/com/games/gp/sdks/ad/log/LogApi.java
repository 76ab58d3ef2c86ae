/*
 * Static entry point to the LogBiz singleton; initLog must run first, since it stores the context
 * LogBiz is built from, and it also starts an upload.
 */
package com.games.gp.sdks.ad.log;

import android.content.Context;

import com.games.gp.sdks.Logger;

public class LogApi {
	private static Context mContext = null;

	public static void exitLog() {
		LogBiz.getInstance(mContext).sendLogToSer();
	}
	public static void initLog(Context cxt) {
		mContext = cxt;
		LogBiz.getInstance(mContext).sendLogToSer();
	}

	public static void sendLog(BaseLog log) {
		Logger.d( log.toString());
		LogBiz.getInstance(mContext).saveLog(log);
	}
}
