package com.alrarix.Shell.ShellUtil;

import android.app.Activity;
import android.util.Log;

import com.alrarix.Shell.ShellMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the shell's ad server. Reports are sent on a thread of their own, so they may be made
 * from the UI thread.
 */
public class ShellNetUtil {
	private static final String REPORT_URL = "http://adserver.example/jymg/";

	/**
	 * Posts params as the body and returns the reply, "" when there is none. Blocks: not for the UI
	 * thread.
	 */
	public static String typePost(String url, String params, String contentType) {
		// An empty contentType falls back to UTF-8 plain text, so callers pass "" when they have
		// no type of their own.
		return post(url, params, "".equals(contentType) ? "text/plain; charset=utf-8" : contentType);
	}

	/**
	 * Every failure, a non-200 status included, gives ""; the caller cannot tell an empty reply
	 * from a failed one.
	 */
	private static String post(String url, String body, String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 15 s between reads; a whole reply can still take longer.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status but 200, 204 included, counts as no reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			// Logs only when allowShowLog is the string "true".
			if (ShellMainActivity.allowShowLog.equals("true")) {
				Log.i("ShellNetUtil", "post to " + url + " failed: " + e);
			}
			return "";
		}
	}

	/**
	 * Posts params as a form in charset, on a thread of its own.
	 */
	public static void postServerData(final Map<String, String> params, final String charset, final String url, String contentType) {
		// The params map is read later, on the new thread, so callers must not change it after
		// this call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder form = new StringBuilder();
				try {
					// Entries are joined in the map's iteration order; a LinkedHashMap keeps the
					// order they were put.
					for (Map.Entry<String, String> param : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						// A null value is sent as an empty field, not as the text "null".
						form.append(URLEncoder.encode(param.getKey(), charset)).append('=')
								.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), charset));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An unsupported charset drops the whole report; nothing is sent.
					return;
				}
				post(url, form.toString(), "application/x-www-form-urlencoded; charset=" + charset);
			}
		}).start();
	}

	private static void report(String kind, Map<String, String> params) {
		// kind becomes the last path segment: "click" posts to REPORT_URL + "click".
		postServerData(params, "UTF-8", REPORT_URL + kind, "");
	}

	/**
	 * A click on the promo of picture pic, counted under countKey.
	 */
	public static void sendClickNum(String pic, String countKey, String adType, String packageName) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pic_src", pic);
		params.put("count", countKey);
		params.put("ad_type", adType);
		params.put("packageName", packageName);
		report("click", params);
	}

	/**
	 * A promo of picture pic shown.
	 */
	public static void sendShowNum(String adType, String pic, String packageName) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("ad_type", adType);
		params.put("pic_src", pic);
		params.put("packageName", packageName);
		report("show", params);
	}

	/**
	 * An app installed from a promo of this game.
	 */
	public static void sendInstall(Activity activity, String packageName, String adType) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("packageName", packageName);
		// "" when the app has no cgId meta-data.
		params.put("cgId", ShellNetparameterUtil.getCGid(activity));
		params.put("game", activity.getPackageName());
		report("install", params);
	}
}
