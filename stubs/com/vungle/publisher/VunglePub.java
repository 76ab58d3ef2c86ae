// Stand-in for the Vungle SDK: after init an ad is cached and becomes playable; playing it runs to a
// successful view, then the next ad is cached. Callbacks come on the main thread.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private final AdConfig globalAdConfig = new AdConfig();
    private boolean playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId) {
        if (appId == null || appId.length() == 0) {
            return false;
        }
        Log.i("Vungle", "init " + appId);
        cache();
        return true;
    }

    private void cache() {
        main.post(new Runnable() {
            @Override
            public void run() {
                playable = true;
                for (EventListener listener : listeners) {
                    listener.onAdPlayableChanged(true);
                }
            }
        });
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        // Without a cached ad this stub returns silently; the Vungle SDK tells its listeners
        // through onAdUnavailable instead.
        if (!playable) {
            return;
        }
        playable = false;
        Log.i("Vungle", "playAd sound=" + globalAdConfig.isSoundEnabled());
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    // onAdStart and onAdEnd come in one step, with no playing time between them.
                    listener.onAdStart();
                    listener.onAdEnd(true, false);
                }
                cache();
            }
        });
    }
}
