// Stand-in for the Vungle SDK: what the SDK tells about its ad.
package com.vungle.publisher;

public interface EventListener {
    void onAdUnavailable(String reason);

    void onAdStart();

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    @Deprecated
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
