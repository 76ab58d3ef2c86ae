package com.games.gp.sdks.ad.inf;

import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData.PushType;

/**
 * What a channel reports while it plays an ad of a type.
 */
public interface AdPlayCallback {
	/**
	 * reason may be "": FacebookManager passes "" when no ad is loaded.
	 */
	void onError(ChannelType type, PushType pushtype, String reason, int position);

	void onCompletion(ChannelType type, PushType pushtype, int position);

	void onStart(ChannelType type, PushType pushtype);

	void onClose(ChannelType type, PushType pushtype);
}
