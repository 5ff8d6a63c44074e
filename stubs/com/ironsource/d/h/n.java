// Stand-in for the IronSource SDK's placement, under its shrunk name: an ad network is not rebuilt
// here.
package com.ironsource.d.h;

public class n {
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public n(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return name + ": " + rewardAmount + " " + rewardName;
    }
}
