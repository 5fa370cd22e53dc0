/*
 * Stand-in, not part of the product: the Sigmob ad SDK's reward result, for room_sigmob.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public String toString() {
        return "complete=" + complete;
    }
}
