package com.raldalin.core;

/**
 * Callbacks for a video ad, delivered when its layer closes and when viewing ends.
 */
public interface UnityAdListener {
	/*
	 * callback to close the video advertising streaming layer
	 * */
	void onVideoClosed();
	
	/*
	 * callback to complete watching the ads videos, if it is not over abandoned viewing, it is not complete
	 * */
	void onVideoCompleted(boolean isComplete);
}
