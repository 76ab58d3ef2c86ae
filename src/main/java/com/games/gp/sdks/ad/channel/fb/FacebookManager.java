/*
 * Runs the Facebook interstitial as one ad channel, through a single shared instance that serves
 * only PushType.AD. InitAd reads the placement id from the config, creates the InterstitialAd and
 * starts loading. The listener turns the SDK's events into the base channel's OnLoaded, OnStart,
 * OnError, OnCompletion and OnClose reports. ShowAd shows the ad when it is loaded; otherwise it
 * reports an error and starts another load. A show therefore needs an earlier InitAd.
 */
package com.games.gp.sdks.ad.channel.fb;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;

/**
 * facebook渠道：插屏
 */
public class FacebookManager extends BaseChannel {
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static FacebookManager Instance = new FacebookManager();
	/**
	 * An empty id means "not configured yet"; InitAd reads the config only while it is empty.
	 */
	private String placementId = "";
	private InterstitialAd mInterstitialAd = null;

	private FacebookManager() {
	}

	public static FacebookManager getInstance() {
		return Instance;
	}

	@Override
	public ChannelType GetChannel() {
		return ChannelType.facebook;
	}

	@Override
	public boolean HasAdType(PushType type) {
		return type == PushType.AD;
	}

	@Override
	public boolean CanPlay(PushType type) {
		// This does not check that an ad has loaded; ShowAd handles an unloaded ad.
		return type == PushType.AD && !"".equals(placementId) && !IsErrorMax(type);
	}

	@Override
	public void InitAd() {
		super.InitAd();
		// super.InitAd runs on every call, but once an id is set the ad object and listener are
		// not made again.
		if (!"".equals(placementId)) {
			return;
		}
		placementId = DataCenter.GetStringFromConfig("facebookAd", "");
		if ("".equals(placementId)) {
			Logger.d("[InitAd]Facebook 插屏没有配置cha.chg");
			// With no id the failure is reported and mInterstitialAd stays null, which ShowAd
			// checks.
			OnInitlized(PushType.AD, false);
			return;
		}
		Logger.d("Facebook 插屏开始初始化 :" + placementId);
		mInterstitialAd = new InterstitialAd(AdSDKApi.GetContext(), placementId);
		mInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Logger.d(GetChannel().GetName() + " : onInterstitialDisplayed");
				OnStart(PushType.AD);
				// The display is reported both as the start of the show and as a shown ad.
				hasShowAd(PushType.AD, BaseLog.AD_FACEBOOK);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Logger.d(GetChannel().GetName() + " : onInterstitialDismissed");
				// The next interstitial is loaded as soon as this one closes.
				mInterstitialAd.loadAd();
				OnCompletion(PushType.AD);
				OnClose(PushType.AD);
			}

			@Override
			public void onError(Ad ad, AdError error) {
				Logger.d(GetChannel().GetName() + " : onError : " + error.getErrorMessage());
				// The numeric error code is passed as text, e.g. code 2 becomes "2".
				OnError(PushType.AD, error.getErrorCode() + "");
				OnLoadFailed(PushType.AD, BaseLog.AD_FACEBOOK);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Logger.d(GetChannel().GetName() + " : onAdLoaded");
				OnLoaded(PushType.AD, BaseLog.AD_FACEBOOK);
			}

			@Override
			public void onAdClicked(Ad ad) {
				onClicked(PushType.AD, BaseLog.AD_FACEBOOK);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		mInterstitialAd.loadAd();
	}

	@Override
	public void ShowAd(int position) {
		super.ShowAd(position);
		// Logged before the loaded check, so every show request counts, including ones that fail.
		sendLog(BaseLog.REQ_LOG, PushType.AD, BaseLog.AD_FACEBOOK);
		if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
			mInterstitialAd.show();
		} else {
			Logger.d("facebook插屏还没有加载成功");
			OnError(PushType.AD, "");
			// The ad object exists only when a placement id was configured, so the load is retried
			// only then.
			if (mInterstitialAd != null) {
				mInterstitialAd.loadAd();
			}
		}
	}
}
