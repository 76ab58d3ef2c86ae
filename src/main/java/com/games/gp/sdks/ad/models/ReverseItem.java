/*
 * Builds ReverseItem objects from one JSON object, one per position in its comma-separated
 * ext_site field. Each item gets the same type, rate, limit, channel and cd flag.
 */
package com.games.gp.sdks.ad.models;

import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReverseItem {

	public int position;
	public ShowData.PushType mPushType;

	// 几率
	public int mPushRate = 0;
	// 平台
	public ChannelType signChannel = ChannelType.Null;
	public int maxPlayTime;
	// 是否计算cd
	public boolean useCd = false;

	public static List<ReverseItem> Parse(JSONObject item) {
		List<ReverseItem> list = new ArrayList<ReverseItem>();
		try {
			String positions = JsonUtils.GetString(item, "ext_site", "");

			List<String> poss = new ArrayList<String>();

			// A string without commas, including an empty one, becomes a single entry. An empty or
			// non-numeric entry fails parseInt and is dropped by the inner catch.
			if (positions.contains(",")) {
				String[] temp = positions.split(",");
				for (int i = 0; i < temp.length; i++) {
					poss.add(temp[i]);
				}
			} else {
				poss.add(positions);
			}

			for (int i = 0; i < poss.size(); i++) {
				ReverseItem ri = new ReverseItem();
				try {
					ri.position = Integer.parseInt(poss.get(i));
					// ext_type holds the enum value, and the +1 matches PushType.Parse. For
					// example, ext_type 1 becomes 2, which is Video, and a missing key gives
					// -1+1=0, which is Null.
					ri.mPushType = ShowData.PushType.Parse(JsonUtils.GetInt(item, "ext_type", ShowData.PushType.Null.value) + 1);
					ri.mPushRate = JsonUtils.GetInt(item, "ext_prop", 0);
					ri.maxPlayTime = JsonUtils.GetInt(item, "ext_limit", 0);
					String sign = JsonUtils.GetString(item, "ext_plat", "");
					if (!"".equalsIgnoreCase(sign)) {
						ri.signChannel = ChannelType.ParesType(sign);
					}
					ri.useCd = JsonUtils.GetInt(item, "ext_cd", 0) == 1 ? true : false;
					list.add(ri);
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			// Callers get null, not an empty list, when anything outside the per-position loop
			// throws.
			list = null;
		}
		return list;
	}

}
