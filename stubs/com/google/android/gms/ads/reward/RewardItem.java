// Stand-in for Google Mobile Ads (AdMob): the reward that a watched video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
