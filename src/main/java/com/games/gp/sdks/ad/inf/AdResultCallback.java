package com.games.gp.sdks.ad.inf;

/**
 * Outcomes of an ad show request, each given the ad position it was made for.
 */
public interface AdResultCallback {
	void OnLimit(int position);

	void OnCD(float cdtime, int position);

	void OnFail(int position);

	void OnSuccess(int position);

	void OnPlaying(int position);

	void OnNoData(int position);

	void OnVIPSkip(int position);
}
