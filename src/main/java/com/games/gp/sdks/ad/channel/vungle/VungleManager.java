/*
 * Serves video ads through the Vungle publisher SDK as one shared channel instance. InitVideo
 * reads vungleId from config, initializes the SDK, turns on sound in its global ad config and
 * registers a listener. That listener maps availability, start and end events onto the base
 * channel callbacks. CanPlay depends on InitVideo having stored a non-empty id, and ShowVideo
 * plays only when the SDK reports an ad playable.
 */
package com.games.gp.sdks.ad.channel.vungle;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleManager extends BaseChannel {
	private static VungleManager Instance = new VungleManager();
	/**
	 * Stays null until InitVideo runs, which is why ShowVideo checks it.
	 */
	private VunglePub vunglePub = null;
	private String vungleId = "";
	private VungleManager() {
	}
	public static VungleManager getInstance() {
		return Instance;
	}
	
	@Override
	public boolean CanPlay(PushType type) {
		boolean canPlay = false;
		switch (type) {
		case Video:
			if (!"".equals(vungleId) && !IsErrorMax(type)){
				canPlay = true;
			}
			
			break;

		default:
			break;
		}
		return canPlay;
	}
	@Override
	public ChannelType GetChannel() {
		return ChannelType.vungle;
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
		// Setup runs once; an empty id leaves this guard open, so a later call retries.
		if("".equals(vungleId)){
			vunglePub = VunglePub.getInstance();
			vungleId = DataCenter.GetStringFromConfig("vungleId", "");
			Logger.e("Vungle-vungleId : " +  vungleId);
			if("".equals(vungleId)){
				Logger.d("[InitAd]Vungle 插屏没有配置dev.user"); 
				OnInitlized(PushType.Video, false);
			}else{
				// The init result is only logged; listeners are registered either way.
				boolean inited = vunglePub.init(AdSDKApi.GetContext(), vungleId);
				Logger.e("Vungle 初始化 : " +	inited);
				AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
				if (globalAdConfig != null) {
					globalAdConfig.setSoundEnabled(true);
				}
				vunglePub.setEventListeners(new EventListener() {
					@Override
					public void onAdUnavailable(String reason) {
						Logger.i("Vungle onAdUnavailable => arg0 = " + reason);
						OnError(PushType.Video, reason);
						OnLoadFailed(PushType.Video, BaseLog.AD_VUNGLE);
					}

					@Override
					public void onAdStart() {
						// The show is recorded before OnStart is reported.
						hasShowAd(PushType.Video,BaseLog.AD_VUNGLE);
						Logger.i("Vungle onAdStart");
						OnStart(PushType.Video);
					}

					@Override
					public void onAdPlayableChanged(boolean playable) {
						Logger.i("Vungle onAdPlayableChanged => arg0 = " + playable);
						// Only a change to playable reports a load; becoming unplayable reports
						// nothing.
						if(playable) 
						OnLoaded(PushType.Video, BaseLog.AD_VUNGLE);
					}

					@Override
					public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
						Logger.i("Vungle onAdEnd => arg0 = " + wasSuccessfulView + " arg1 = " + wasCallToActionClicked);
						// A successful view reports OnCompletion before OnVideoComplete, the
						// reverse of the Unity channel; any other end counts as a skip, and
						// OnClose follows both.
						if(wasSuccessfulView){
							OnCompletion(PushType.Video);
							OnVideoComplete(PushType.Video, BaseLog.AD_VUNGLE);
						}else{
							OnSkip();
						}
						OnClose(PushType.Video);
					}

					@Override
					@Deprecated
					public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
						Logger.i("Vungle onVideoView");
						
					}
				});
			}
		}
	}
	@Override
	public void ShowVideo(int ad_position) {
		super.ShowVideo(ad_position);
		if (vunglePub != null && vunglePub.isAdPlayable()) {
			vunglePub.playAd();
		}
		// Loading is hidden in both cases, and when no ad is playable nothing else is reported.
		AdSDKApi.HideLoading(ChannelType.vungle,PushType.Video);
	}
	
}
