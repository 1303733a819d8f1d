/* Stand-in for AppLovin MAX's loaded-ad description (an ad service that cannot be had here). */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getPlacement();
}
