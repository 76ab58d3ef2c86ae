/*
 * Relays channel playback events to AdController and to the Unity listener held by AdSDKApi. Every
 * handler hides the loading indicator for the given channel and ad type. Completion and error also
 * update AdController for the ad position, and Video events reach the listener only when one is
 * set.
 */
package com.games.gp.sdks.ad.inf.impl;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.inf.AdPlayCallback;
import com.games.gp.sdks.ad.models.ShowData.PushType;

public class AdPlayCallbackImpl implements AdPlayCallback {

	@Override
	public void onClose(ChannelType type, PushType pushtype) {
		AdSDKApi.HideLoading(type, pushtype);
		if (pushtype == PushType.Video && AdSDKApi.getUnityAdListener() != null) {
			AdSDKApi.getUnityAdListener().onVideoClosed();
		}
	}

	@Override
	public void onCompletion(ChannelType type, PushType pushtype, int position) {
		// The channel's play count is added before the success is reported.
		AdController.getInstance().addChannelTimes(type, pushtype, position);
		AdController.getInstance().OnPlaySuccess(pushtype, position);
		AdSDKApi.HideLoading(type, pushtype);
		if (pushtype == PushType.Video && AdSDKApi.getUnityAdListener() != null) {
			AdSDKApi.getUnityAdListener().onVideoCompleted(true);
		}
	}

	@Override
	public void onError(ChannelType type, PushType pushtype, String reason,int position) {
		Logger.d(type + " , " + reason);
		// Every error counts as a failed play, whatever the reason.
		AdController.getInstance().OnPlayFailed(pushtype, position);
		AdSDKApi.HideLoading(type, pushtype);
		// A skipped video was abandoned: not complete.
		if (pushtype == PushType.Video && "skip".equals(reason) && AdSDKApi.getUnityAdListener() != null) {
			AdSDKApi.getUnityAdListener().onVideoCompleted(false);
		}
	}

	@Override
	public void onStart(ChannelType type, PushType pushtype) {
		AdSDKApi.HideLoading(type, pushtype);
	}

}
