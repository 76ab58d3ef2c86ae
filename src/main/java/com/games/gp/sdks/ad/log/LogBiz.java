/*
 * Queues ad event logs as a JSON array string in the private preferences file log_file under
 * log_key, and uploads them over HTTP on a background thread. saveLog appends each record, and
 * after the first save it watches for the home button so pressing it starts an upload.
 * sendLogToSer posts a snapshot of the queue with ids from the cgId manifest metadata, the package
 * name, Android version, Android ID, SIM operator and SDK version. It then trims the sent entries
 * on success. A flag keeps a second upload from starting while one runs.
 */
package com.games.gp.sdks.ad.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.log.HomeWatcher.OnHomePressedListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogBiz {

	/**
	 * Built from the first context passed to getInstance; later contexts are ignored.
	 */
	public static LogBiz instance = null;
	private SharedPreferences spf = null;
	// 日志发送到服务器的地址
	private String POST_URL = "http://smsapi.example/Log/adSwitchStat";
	private Context mContext = null;
	
	private HomeWatcher mHomeWatcher = null;
	

	// 初始化数据
	private LogBiz(Context cxt) {
		spf = cxt.getSharedPreferences("log_file", Context.MODE_PRIVATE);
		mContext = cxt;
	}
	
	public static String getCGid(Context cxt) {
		String cgid = "";
		try {
			PackageManager packMan = cxt.getPackageManager();
			// 需要得到本应用的包名信息要加上 GET_META_DATA,或者 128
			String packageName = cxt.getPackageName();
			ApplicationInfo p_Info = packMan.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle mBundle = p_Info.metaData;
			if (mBundle != null) {
				// getString gives null when the key is absent, so callers must allow null as well
				// as an empty string.
				cgid = mBundle.getString("cgId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cgid;
	}

	public static LogBiz getInstance(Context cxt) {
		if (instance == null) {
			instance = new LogBiz(cxt);
		}
		return instance;
	}

	public static void test() {
		BaseLog log = new BaseLog();
		log.setSendType(BaseLog.REQ_LOG);
		log.setAdName(BaseLog.AD_ADMOB);
		log.setAdType(BaseLog.AD_BANNER);
		log.setPosition("7");
	}

	/**
	 * Synchronized with the trim after upload, so an append cannot be lost between reading and
	 * rewriting the stored array.
	 */
	public synchronized void saveLog(BaseLog log) {
		try {
			String string = spf.getString("log_key", "");
			JSONArray arr;
			if ("".equals(string)) {
				arr = new JSONArray();
			} else {
				arr = new JSONArray(string);
			}
			arr.put(log.toJson());

			Editor edit = spf.edit();
			edit.putString("log_key", arr.toString());
			edit.commit();
			
			// Created once, after the first save that stores without error.
			if(mHomeWatcher == null){
				mHomeWatcher = new HomeWatcher(mContext); 
		        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
		            @Override
		            public void onHomePressed() {
		                sendLogToSer();
		            }

		            @Override
		            public void onHomeLongPressed() {
		            }
		        });
		        mHomeWatcher.startWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isSendLog = false; 
	public void sendLogToSer() {
		if (isSendLog)
			return;
		isSendLog = true;
		// Read before the thread starts, so logs saved later are not part of this upload.
		final String spfLog = spf.getString("log_key", "");
		if ("".equals(spfLog)) {
			isSendLog = false;
			return;
		}

		new Thread() {
			@Override
			public void run() {
				try {
					JSONArray arr = new JSONArray(spfLog);
					JSONObject postJsonObj = new JSONObject(); // Post的json对象
					postJsonObj.put("data", arr.toString());
					String cgid= getCGid(mContext);
					if (cgid!= null && !cgid.equals("") && cgid.contains("_")) {
						// For a cgId of 12_34 the channel id is 12 and the game id is 34; parts
						// after a second underscore are ignored.
						String channelid = cgid.split("_")[0];
						String gameid =  cgid.split("_")[1];
						postJsonObj.put("gameId", gameid);
						postJsonObj.put("channelId", channelid);
					}								
					postJsonObj.put("packageName",mContext.getPackageName());
					TelephonyManager mTelephonyMgr =(TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
					String IMSI = mTelephonyMgr.getSimOperator();
				    if (IMSI==null||"".equals(IMSI)){// 没有SIM卡信息时置为空字符串
				    	IMSI="";
				    }
					String androidid = Secure.getString(mContext.getContentResolver(),Secure.ANDROID_ID); 
					postJsonObj.put("androidVersion",android.os.Build.VERSION.RELEASE);
					postJsonObj.put("androidId", androidid);
			    	postJsonObj.put("imsi",IMSI);
			    	postJsonObj.put("adversion",AdSDKApi.ad_version);
			    	Logger.e(postJsonObj.toString());
					// 发送Post请求
					String json = HttpClientUtil.sendPost(POST_URL, postJsonObj.toString());
					// A reply that is not JSON throws and is caught, which keeps the logs.
					JSONObject jsonObject = new JSONObject(json);
					// The sent logs are removed only when the server answers with status 1; any other
					// reply or exception keeps them for the next try. Logs saved during the upload stay.
					if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {// 记录发送服务器成功，将已发送的记录从本地缓存区移除
						synchronized (LogBiz.this) {
							JSONArray saved = new JSONArray(spf.getString("log_key", ""));
							JSONArray unsent = new JSONArray();
							// Drops as many leading entries as were sent: with 3 sent and 5 now
							// stored, indices 3 and 4 are kept.
							for (int i = arr.length(); i < saved.length(); i++) {
								unsent.put(saved.get(i));
							}
							Editor edit = spf.edit();
							edit.putString("log_key", unsent.length() == 0 ? "" : unsent.toString());
							edit.commit();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cleared after success or failure, so the next call can upload again.
				isSendLog = false;
			}
		}.start();
	}
}
