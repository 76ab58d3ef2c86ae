/*
 * Holds one ad entry parsed from the server JSON: image URL, package name and type. It also
 * carries an isShow flag that SprinkleBiz uses to skip ads during rotation.
 */
package com.games.gp.sdks.ad.channel.sprinkle.entity;

import org.json.JSONObject;

public class SprinkleAd {
	private String imgUrl;
	private int type;
	private int isShow;
	private String packageName;
	/**
	 * A missing key leaves null or 0. A parse failure is logged and leaves the later fields unset.
	 */
	public SprinkleAd(JSONObject jsonObject) {
		super();
		try {
			if(jsonObject.has("img_url")){
				this.imgUrl = jsonObject.getString("img_url");
			}
			if(jsonObject.has("pack_name")){
				this.packageName = jsonObject.getString("pack_name");
			}
			if(jsonObject.has("type")){
				this.type = jsonObject.getInt("type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public int getIsShow() {
		return isShow;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getType() {
		return type;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
