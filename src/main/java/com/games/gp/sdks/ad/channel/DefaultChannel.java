/*
 * Fallback channel for ChannelType.Null. It reports no ad types and never playable, and its show
 * and init overrides run the base behaviour and then only add a log line.
 */
package com.games.gp.sdks.ad.channel;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.ShowData;

public class DefaultChannel extends BaseChannel {

    /**
     * Created eagerly, so GetInstance always returns this same instance.
     */
    private static DefaultChannel Instance = new DefaultChannel();

    public static DefaultChannel GetInstance() {
        return Instance;
    }

    @Override
    public boolean CanPlay(ShowData.PushType pushType) {
        return false;
    }

    @Override
    public ChannelType GetChannel() {
        return ChannelType.Null;
    }

    @Override
    public boolean HasAdType(ShowData.PushType pushType) {
        return false;
    }

    @Override
    public void ShowVideo(int position) {
        super.ShowVideo(position);
        Logger.i("DefaultChannel ShowVideo");
    }

    @Override
    public void InitVideo() {
        super.InitVideo();
        Logger.i("DefaultChannel InitVideo");
    }

    @Override
    public void ShowAd(int position) {
        super.ShowAd(position);
        Logger.i("DefaultChannel ShowAd");
    }
}
