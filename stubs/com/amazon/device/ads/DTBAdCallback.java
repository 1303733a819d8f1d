/* Stand-in for Amazon Publisher Services' bid callback (an ad service that cannot be had here). */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
