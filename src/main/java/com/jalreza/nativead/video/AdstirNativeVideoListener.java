package com.jalreza.nativead.video;

/**
 * Hears the outcome of showing a native video ad.
 */
public interface AdstirNativeVideoListener {
    void onFailed(ErrorCode errorCode);
}
