/*
 * Readers for org.json objects that return a default instead of throwing when the object is null,
 * the key is absent or the value won't convert.
 */
package com.games.gp.sdks.ad.util;

import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Parses the value's string form, so both "1.5" and 1.5 work. Falls back to def on a missing
	 * key or a parse failure.
	 */
	public static float GetFloat(JSONObject json, String key, float def) {
		if (json != null && json.has(key)) {
			try {
				Object vv = json.get(key);
				if (vv != null) {
					return Float.parseFloat(vv.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return def;
	}

	/**
	 * Like GetFloat, it parses the value's string form, so "5" works but 5.0 or JSON null fails
	 * parseInt and returns def after printing the trace.
	 */
	public static int GetInt(JSONObject json, String key, int def) {
		if (json != null && json.has(key)) {
			try {
				Object vv = json.get(key);
				if (vv != null) {
					return Integer.parseInt(vv.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return def;
	}

	/**
	 * JSONObject.NULL gives def and not the text "null"; numbers and booleans come back as their
	 * string form.
	 */
	public static String GetString(JSONObject json, String key, String def) {
		if (json != null && json.has(key)) {
			try {
				Object vv = json.get(key);
				if (vv != null && vv != JSONObject.NULL) {
					return vv.toString();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return def;
	}

	/**
	 * Uses JSONObject.getInt, which coerces numbers and numeric strings, so 5.7 or "5.7" gives 5
	 * where GetInt would return def.
	 */
	public static int LGetInt(JSONObject json, String key, int def) {
		if (json != null && json.has(key)) {
			try {
				return json.getInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return def;
	}

}
