/*
 * Keeps a queue of channel types still to initialize for each push type and starts them one at a
 * time. StartInit launches the head of each queue. Each channel's first init result calls InitNext
 * again for its type, which removes the next head and initializes it until the queue is empty.
 */
package com.games.gp.sdks.ad.channel;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.ShowData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelManager {
    private static HashMap<ShowData.PushType, List<ChannelType>> maps = new HashMap<ShowData.PushType, List<ChannelType>>();

    /**
     * 加入可用渠道
     */
    public static void AddChannel(ShowData.PushType pt, ChannelType channel) {
        // Null and duplicate entries are ignored, so a channel appears at most once per push type.
        if (channel == ChannelType.Null) return;
        if (!maps.containsKey(pt)) {
            maps.put(pt, new ArrayList<ChannelType>());
        }
        if (!maps.get(pt).contains(channel))
            maps.get(pt).add(channel);
    }

    public static BaseChannel GetChannel(ChannelType channel) {
        return channel.Manager();
    }

    private static ChannelType GetNextChannel(ShowData.PushType pt) {
        if (!maps.containsKey(pt)) return ChannelType.Null;
        if (maps.get(pt).size() == 0) return ChannelType.Null;
        ChannelType channel = maps.get(pt).get(0);
        return channel;
    }

    public static void InitNext(ShowData.PushType pt) {
        final ChannelType channelType = GetNextChannel(pt);
        if (channelType != ChannelType.Null) {
            Logger.e("Begin : " + channelType);
            // Removed before its init starts, so the channel is not picked again even if it calls
            // InitNext synchronously.
            RemoveChannel(pt, channelType);
            switch (pt) {
                case AD:
                    GetChannel(channelType).InitAd();
                    break;
                case Banner:
                    GetChannel(channelType).InitBanner();
                    break;
                case Video:
                    GetChannel(channelType).InitVideo();
                    break;
                // Other push types are dequeued without any init.
                default:
                    break;
            }
        }
    }

    private static void RemoveChannel(ShowData.PushType pt, ChannelType channel) {
        maps.get(pt).remove(channel);
    }

    public static void StartInit() {
        InitNext(ShowData.PushType.AD);
        InitNext(ShowData.PushType.Video);
        InitNext(ShowData.PushType.Banner);
    }
}
