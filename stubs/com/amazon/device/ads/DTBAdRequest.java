/*
 * Stand-in for Amazon Publisher Services' bid request (an ad service that cannot be had here):
 * once AdRegistration is set up a request for slots bids for them, else it fails; the answer
 * comes on the main looper.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        final AdError error = !AdRegistration.isInitialized()
                ? new AdError(AdError.ErrorCode.INTERNAL_ERROR, "AdRegistration is not initialized")
                : sizes.isEmpty() ? new AdError(AdError.ErrorCode.REQUEST_ERROR, "No slot size") : null;
        final List<DTBAdSize> bid = new ArrayList<>(sizes);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(new DTBAdResponse(bid));
            }
        });
    }
}
