package com.games.gp.sdks.ad.inf;

/**
 * Outcomes of an ad show request, each given the type (ShowData.PushType value) of the ad it was
 * made for.
 */
public interface AdResultCallback {
	void OnLimit(int type);

	void OnCD(float cdtime, int type);

	void OnFail(int type);

	void OnSuccess(int type);

	void OnPlaying(int type);

	void OnNoData(int type);

	void OnVIPSkip(int type);
}
