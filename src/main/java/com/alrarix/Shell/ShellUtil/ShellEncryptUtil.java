package com.alrarix.Shell.ShellUtil;

import android.util.Base64;

/**
 * The ad protocol's encoding of a request and of the server's reply: UTF-8 text in URL-safe Base64.
 */
public class ShellEncryptUtil {

	/**
	 * Never returns null: "" for null input or when UTF-8 encoding throws. NO_WRAP keeps the
	 * result on one line.
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return Base64.encodeToString(value.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * "" for null, or when the decoder refuses the value.
	 */
	public static String decodeValue(String value) {
		if (value == null) {
			return "";
		}
		try {
			// trim drops surrounding whitespace, such as a trailing newline in the server's reply,
			// before decoding.
			return new String(Base64.decode(value.trim(), Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
