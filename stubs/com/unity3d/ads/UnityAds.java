/*
 * Stand-in for the Unity Ads SDK (not served): only the members the loose pieces under app/ call;
 * they do nothing.
 */
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }
}
