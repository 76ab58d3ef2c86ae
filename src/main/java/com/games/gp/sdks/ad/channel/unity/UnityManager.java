/*
 * Serves video ads through the Unity Ads SDK as one shared channel instance. InitVideo reads the
 * app id and placement id from config, then initializes the SDK with a listener that maps its
 * ready, start, finish and error events onto the base channel callbacks. CanPlay answers true only
 * after InitVideo has stored a non-empty app id. ShowVideo shows only when the configured
 * placement reports ready. Both ids are static and shared by the one instance.
 */
package com.games.gp.sdks.ad.channel.unity;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

public class UnityManager extends BaseChannel {
	/**
	 * Empty until InitVideo reads config; an empty appId means init has not run or found no id.
	 */
	static String placementId = "";
	static String appId = "";
	private static UnityManager Manager = new UnityManager();

	private UnityManager() {

	}

	public static UnityManager getInstance() {
		return Manager;
	}

	@Override
	public boolean CanPlay(PushType type) {
		boolean canPlay = false;
		switch (type) {
		case Video:
			// Only Video can play, and only with a configured appId while IsErrorMax reports
			// false.
			if (!"".equals(appId) && !IsErrorMax(type))
				canPlay = true;
			break;
		default:
			break;
		}
		return canPlay;
	}

	@Override
	public ChannelType GetChannel() {
		return ChannelType.unity;
	}

	@Override
	public boolean HasAdType(PushType type) {
		boolean hasAd = false;
		switch (type) {
		case Video:
			hasAd = true;
			break;
		default:
			break;
		}
		return hasAd;
	}

	@Override
	public void InitVideo() {
		super.InitVideo();
		// This guard makes setup happen once; if no id is found, appId stays empty, so a later
		// call reads config again.
		if ("".equals(appId)) {
			placementId = DataCenter.GetStringFromConfig("unityPlacementId", "");
			appId = DataCenter.GetStringFromConfig("unityId", "");
			// Falls back to the key unityIdG when unityId is missing or empty.
			if ("".equals(appId)) appId = DataCenter.GetStringFromConfig("unityIdG", "");
			Logger.e("Unity Intialize : " + appId);
			if ("".equals(appId)) {
				Logger.d("[InitAd]Unity 视频没有配置dev.user");
				OnInitlized(PushType.Video, false);
			} else {
				UnityAds.initialize(AdSDKApi.GetContext(), appId, new IUnityAdsListener() {
					@Override
					public void onUnityAdsError(UnityAdsError error, String message) {
						Logger.i("Unity onUnityAdsError=" + message);
						OnError(PushType.Video, error.name());
						OnLoadFailed(PushType.Video, BaseLog.AD_UNITY);
					}

					@Override
					public void onUnityAdsFinish(String placement, FinishState state) {
						Logger.i("Unity onUnityAdsFinish=" + state);
						// Each finish state maps to its own callback, and OnClose follows for all
						// of them.
						switch (state) {
						case ERROR:
							OnError(PushType.Video, state.name());
							break;
						case SKIPPED:
							OnSkip();
							break;
						case COMPLETED:
							OnVideoComplete(PushType.Video, BaseLog.AD_UNITY);
							OnCompletion(PushType.Video);
							break;
						}
						OnClose(PushType.Video);
					}

					@Override
					public void onUnityAdsReady(String placement) {
						Logger.i("Unity onUnityAdsReady=" + placement);
						// Ready events for other placements are ignored.
						if (placementId.equals(placement)) {
							OnLoaded(PushType.Video, BaseLog.AD_UNITY);
						}
					}

					@Override
					public void onUnityAdsStart(String placement) {
						Logger.i("Unity onUnityAdsStart=" + placement);
						OnStart(PushType.Video);
						hasShowAd(PushType.Video,BaseLog.AD_UNITY);
					}
				});
			}
		}
	}

	@Override
	public void ShowVideo(int ad_position) {
		super.ShowVideo(ad_position);
		// The request is logged before readiness is checked, so failed attempts are counted too.
		sendLog(BaseLog.REQ_LOG, PushType.Video, BaseLog.AD_UNITY);
		if (UnityAds.isReady(placementId)) {
			UnityAds.show(AdSDKApi.GetContext());
		} else {
			OnError(PushType.Video, "");
			OnLoadFailed(PushType.Video, BaseLog.AD_UNITY);
			AdSDKApi.HideLoading(ChannelType.unity, PushType.Video);
		}
	}

}
