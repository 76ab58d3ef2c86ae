/*
 * Holds one ad event log record, filled through setters and turned into JSON by toJson for storage
 * and upload. The AD_ name constants are company and ad type strings, and the numbered constants
 * are the six send type codes.
 */
package com.games.gp.sdks.ad.log;

import org.json.JSONObject;

public class BaseLog {

	public static final String AD_ADMOB = "admob";// AdMob广告
	public static final String AD_BANNER = "banner";// Banner广告类型

	public static final String AD_FACEBOOK = "facebook";// Facebook广告
	public static final String AD_FULL = "full";// 全屏广告类型

	public static final String AD_LT = "sprinkle";// 自有广告
	public static final String AD_UNITY = "unity";// Unity广告
	public static final String AD_VIDEO = "video";// 视频广告类型
	public static final String AD_VUNGLE = "vungle";// Vungle广告

	// 日志发送为6个种类 1:请求日志 2:加载成功 3:加载失败 4:显示成功 5：点击广告 6:视频播放完成
	public static final int REQ_LOG = 1;
	public static final int LOAD_SUCCESS = 2;
	public static final int LOAD_FAILED = 3;
	public static final int SHOW_SUCCESS = 4;
	public static final int CLICK_AD = 5;
	public static final int VIDEO_FINISH = 6;

	/**
	 * Expected to hold one of the six codes above; setSendType does not check it.
	 */
	private int sendType;// 发送日志基本分类
	private String adName;// 广告种类
	private String adType;// 广告类型
	private String position;// 广告位置
	/**
	 * Defaults to an empty string, so the image key is present even when no image is set.
	 */
	private String imageName = "";// 图片名称（默认为空）

	public String getAdName() {
		return adName;
	}
	
	public String getAdType() {
		return adType;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public String getPosition() {
		return position;
	}
	
	public int getSendType() {
		return sendType;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	/**
	 * Returns null rather than throwing when building the JSON fails.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("send_type", sendType);
			// Android's JSONObject.put drops the key when the value is null, so unset company,
			// type or position fields are left out.
			json.put("ad_company", adName);
			json.put("ad_type", adType);
			json.put("ad_position", position);
			json.put("image", imageName);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

}
