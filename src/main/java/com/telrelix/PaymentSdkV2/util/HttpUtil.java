package com.telrelix.PaymentSdkV2.util;

import com.telrelix.PaymentSdkV2.log.LogBiz;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Posts data (a form: "a=1&b=2") and returns the reply, "" when there is none.
	 */
	public static String sendPost(String url, String data) {
		return LogBiz.sendPost(url, data);
	}

	/**
	 * Asks url with data as its query and returns the reply, "" when there is none.
	 */
	public static String sendGet(String url, String data) {
		StringBuilder result = new StringBuilder();
		try {
			// No "?" is added when data is null or empty.
			String full = data == null || data.equals("") ? url : url + "?" + data;
			HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
			// Up to 20 seconds to connect and 20 seconds for each read.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Any status but 200 gives "", as does an exception.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// The trim below drops the last newline and any outer spaces of the reply.
					result.append(line).append('\n');
				}
				reader.close();
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString().trim();
	}
}
