/*
 * Plain holder for one push-ad request: slot position, ad type, an optional forced channel that
 * defaults to Null, and the callback for its result.
 */
package com.games.gp.sdks.ad.models;

import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.inf.AdResultCallback;

public class PushAdConfig {

	public int position;
	public ShowData.PushType type;
	public ChannelType signChannel = ChannelType.Null;
	public AdResultCallback callback;

	// whether convert from video ad
	public boolean isConvertFromVideo = false;

}
