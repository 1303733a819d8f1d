/* Stand-in for Adjust's attribution (an attribution service that cannot be had here). */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
}
