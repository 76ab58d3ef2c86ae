package com.telrelix.PaymentSdkV2.Logic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment config: the public key of the Google Play line and the charge points.
 */
public class PaymentCfgData {
	public static class ChargePoint {
		public String productId;
		public String price;
	}

	/**
	 * Stays "" when the config has no public_key.
	 */
	public String publicKey = "";
	public final List<ChargePoint> charges = new ArrayList<ChargePoint>();
	/**
	 * The charges as the config gives them, handed to the game as its goods.
	 */
	public String chargesJson = "[]";

	public static PaymentCfgData parse(String json) throws JSONException {
		PaymentCfgData data = new PaymentCfgData();
		JSONObject cfg = new JSONObject(json);
		data.publicKey = cfg.optString("public_key", "");
		JSONArray charges = cfg.optJSONArray("charges");
		// Without a charges array there are no charge points, and chargesJson stays "[]".
		if (charges != null) {
			data.chargesJson = charges.toString();
			for (int i = 0; i < charges.length(); i++) {
				// Charge point i is number i + 1 in Pay. Each entry must be an object or
				// getJSONObject throws; missing fields become "".
				JSONObject charge = charges.getJSONObject(i);
				ChargePoint point = new ChargePoint();
				point.productId = charge.optString("product_id", "");
				point.price = charge.optString("price", "");
				data.charges.add(point);
			}
		}
		return data;
	}
}
