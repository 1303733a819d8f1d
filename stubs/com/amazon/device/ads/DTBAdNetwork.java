/* Stand-in for Amazon Publisher Services' mediation networks (an ad service that cannot be had here). */
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX, OTHER
}
