/* Stand-in for AppLovin MAX's ad error (an ad service that cannot be had here). */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
