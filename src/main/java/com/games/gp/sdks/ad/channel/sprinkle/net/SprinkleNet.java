/*
 * Requests ad data over HTTP, appending the query string that BaseParam builds from orientation
 * and the installed-package list.
 */
package com.games.gp.sdks.ad.channel.sprinkle.net;

import android.content.Context;

import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.util.BaseParam;

import org.json.JSONObject;

public class SprinkleNet {
	public static SprinkleNet instance = null;
	private Context mContext = null;
	public SprinkleNet(Context context){
		this.mContext = context;
	}
	
	
	/**
	 * The context from the first call is kept for every later call.
	 */
	public static SprinkleNet getInstance(Context context){
		if(instance == null){
			instance = new SprinkleNet(context);
		}
		return instance;
	}
	
	/**
	 * Returns null when the request throws; getSprinkleAdList then reports a load error.
	 */
	public JSONObject getSprinkleData(boolean isLandScape,String packageList){
		JSONObject jsonObject = null;
		
		try {
			jsonObject = HttpClientUtil.getJSON("http://ads.example/api/Advert/gmgADIssue2?" + BaseParam.getBaseParam(mContext, isLandScape, packageList));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
