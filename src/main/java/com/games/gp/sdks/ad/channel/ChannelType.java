/*
 * Names the supported ad networks and maps each one to its singleton channel object, with Null as
 * the fallback.
 */
package com.games.gp.sdks.ad.channel;

import com.games.gp.sdks.ad.channel.admob.AdMobManager;
import com.games.gp.sdks.ad.channel.fb.FacebookManager;
import com.games.gp.sdks.ad.channel.sprinkle.SprinkleManager;
import com.games.gp.sdks.ad.channel.unity.UnityManager;
import com.games.gp.sdks.ad.channel.vungle.VungleManager;

import java.util.Locale;

public enum ChannelType {
    Null(""),
    vungle("vungle"),
    unity("unity"),
    sprinkle("sprinkle"),
    facebook("facebook"),
    admob("admob");
    private String _name = "";

    ChannelType(String name) {
        _name = name;
    }

    /**
     * Lower-cases the input with the default locale and looks it up by constant name, so "Unity"
     * gives unity. An unknown name or a null input throws; the exception is printed and Null is
     * returned.
     */
    public static ChannelType ParesType(String val) {
        ChannelType cha = ChannelType.Null;
        try {
            cha = ChannelType.valueOf(val.toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cha;
    }

    public String GetName() {
        return _name;
    }

    /**
     * Each network resolves through its manager's getInstance. Null falls to the default branch
     * and gets the DefaultChannel singleton, whose CanPlay and HasAdType always return false.
     */
    public BaseChannel Manager() {
        BaseChannel channel = null;
        switch (this) {
            case facebook:
                channel = FacebookManager.getInstance();
                break;
            case admob:
                channel = AdMobManager.getInstance();
                break;
            case vungle:
                channel = VungleManager.getInstance();
                break;
            case unity:
                channel = UnityManager.getInstance();
                break;
            case sprinkle:
                channel = SprinkleManager.getInstance();
                break;
            default:
                channel = DefaultChannel.GetInstance();
                break;
        }
        return channel;
    }
}
