/* Stand-in for AppLovin MAX's reward of a rewarded ad (an ad service that cannot be had here). */
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
