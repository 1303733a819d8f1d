/* Stand-in for Amazon Publisher Services' MRAID policy (an ad service that cannot be had here). */
package com.amazon.device.ads;

public enum MRAIDPolicy {
    DFP, MOPUB, CUSTOM, NONE
}
