/* Stand-in for Adjust's attribution listener (an attribution service that cannot be had here). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
