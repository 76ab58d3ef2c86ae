// Stand-in for Google Play Games: a quest's milestone and the reward data it hands over when completed.
package com.google.android.gms.games.quest;

public final class Milestone {
    private final String milestoneId;
    private final byte[] completionRewardData;

    public Milestone(String milestoneId, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.completionRewardData = completionRewardData;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }
}
