// Stand-in for a Google Play Games quest milestone (sign-in service).
package com.google.android.gms.games.quest;

/**
 * Claim state is a field here; Play Games uses getState.
 */
public class Milestone {
    private final String milestoneId;
    private final byte[] completionRewardData;
    boolean claimed;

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
