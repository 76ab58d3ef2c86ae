/*
 * Turns one server placement object into typed fields: id, pop mode, ad type, price, channel ids,
 * a display flag and a list of AdInfo built from "name_orderOrRate_maxTimes" strings. While it
 * reads the details it also registers each resolved channel with ChannelManager under this
 * config's type, so setType has to run before the ad_detail loop. Parse logs and swallows any
 * exception and keeps whatever fields were set before it.
 */
package com.games.gp.sdks.ad.models;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowData {

	public enum PushType {
		Null(-1), AD(0), Video(1), Banner(2);

		public int value = 0;

		PushType(int value) {
			this.value = value;
		}

		/**
		 * Takes a code one higher than the enum value (the server's value + 1): 1 gives AD (0), 2
		 * gives Video (1) and 3 gives Banner (2). Any other code gives Null.
		 */
		public static PushType Parse(int v) {
			if (v == 1) {
				return PushType.AD;

			} else if (v == 2) {
				return PushType.Video;

			} else if (v == 3) {
				return PushType.Banner;
			}
			return PushType.Null;
		}
	}

	public enum PopType {
		概率, 顺序, 切换
	}

	/**
	 * status":1,"data":[{"id":"37","app_id":"99999","channel_id":"66666|77777","version":">=30","pop_type":"1","ad_type":
	 * "1","ad_detail":["vungle_1_5","adcolony_2_5","applovin_3_5","unity_4_5"],"position":"-1,-2,-3,1,2,3",
	 * "position_detail":["1_10_1","2_10","3_10","4_10"]}]
	 **/
	private int id;
	private PopType mPopType;
	private PushType type;
	private float adPrice;
	private ArrayList<AdInfo> adInfos;

	private ArrayList<String> channls = null;

	private boolean display = true;

	/**
	 * pop_type 1 and 2 map to the first two constants; 0, a missing key or any other value falls
	 * to the third.
	 */
	private void setPopType(int d) {
		if (d == 1)
			mPopType = PopType.概率;
		else if (d == 2)
			mPopType = PopType.顺序;
		else
			mPopType = PopType.切换;

	}

	public void Parse(JSONObject item) {
		try {
			setId(JsonUtils.GetInt(item, "id", 0));
			setPopType(JsonUtils.GetInt(item, "pop_type", 0));
			setType(JsonUtils.GetInt(item, "ad_type", PushType.Null.value));
			setAdPrice(JsonUtils.GetFloat(item, "ad_price", 0));

			if (item.has("channel_id")) {
				String channels = item.getString("channel_id");
				if (!"".equals(channels)) {
					// channel_id is pipe-separated, so "66666|77777" gives two entries. split
					// takes a regex, which is why the pipe is escaped.
					String cs[] = channels.split("\\|");
					if (cs != null && cs.length != 0) {
						ArrayList<String> templist = new ArrayList<String>();
						for (int j = 0; j < cs.length; ++j) {
							String c = cs[j];
							templist.add(c);
						}
						setChannels(templist);
					}
				}
			}

			// display defaults to 1, so a missing key leaves the config shown; zero or a negative
			// value hides it.
			setDisplay(JsonUtils.GetInt(item, "display", 1));
			if (item.has("ad_detail")) {
				JSONArray details = item.getJSONArray("ad_detail");
				if (details != null && details.length() > 0) {

					ArrayList<AdInfo> tempAis = new ArrayList<AdInfo>();

					for (int i = 0; i < details.length(); ++i) {
						String data = details.getString(i);
						if (data.contains("_")) {

							AdInfo ai = new AdInfo();
							// The AdInfo is added before its parts are checked, so an entry with
							// only two parts, such as "vungle_1", stays in the list with no name,
							// channel or counts.
							tempAis.add(ai);

							String[] temp = data.split("_");

							// For "vungle_1_5" the name is vungle, orderOrRate 1 and maxTimes 5. A
							// non-numeric count throws, which ends the whole parse through the
							// outer catch and leaves adInfos unset.
							if (temp.length >= 3) {
								ai.setName(temp[0]);
								ai.setOrderOrRate(Integer.parseInt(temp[1]));
								ai.setMaxTimes(Integer.parseInt(temp[2]));
								// AD, Video and Banner each register under their own type, and
								// Null registers nothing.
								if (getType() == PushType.Video) {
									ChannelManager.AddChannel(ShowData.PushType.Video, ai.GetChannel());
								} else if (getType() == PushType.AD) {
									ChannelManager.AddChannel(ShowData.PushType.AD, ai.GetChannel());
								} else if (getType() == PushType.Banner) {
									ChannelManager.AddChannel(ShowData.PushType.Banner, ai.GetChannel());
								}
							}
						}
					}

					setAdInfos(tempAis);
				}
			}
		} catch (Exception ex) {
			Logger.e(ex.getMessage());
			ex.printStackTrace();
		}
	}

	public ArrayList<AdInfo> getAdInfos() {
		return adInfos;
	}

	public float getAdPrice() {
		return adPrice;
	}

	public int getId() {
		return id;
	}

	public PopType getPopType() {
		return mPopType;
	}

	public PushType getType() {
		return type;
	}

	public void setAdInfos(ArrayList<AdInfo> adInfos) {
		this.adInfos = adInfos;
	}

	public void setAdPrice(float adPrice) {
		this.adPrice = adPrice;
	}

	/**
	 * Copies into a new list, so later changes to the caller's list don't reach this object.
	 */
	public void setChannels(ArrayList<String> channels) {
		channls = new ArrayList<String>();
		channls.addAll(channels);
	}

	public void setDisplay(int display) {
		this.display = display > 0;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The server sends the enum value: 0 AD, 1 Video, 2 Banner.
	 */
	public void setType(int type) {
		this.type = PushType.Parse(type + 1);
	}

}
