package com.jalreza.nativead.video;

/**
 * Why a native video ad could not be shown.
 */
public enum ErrorCode {
    VIDEO_NOT_SPECIFIED
}
