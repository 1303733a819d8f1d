/*
 * Stand-in for the Unity Ads SDK (not served): only the members the loose pieces under app/ call;
 * they do nothing.
 */
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
    }
    public static void b(ShowOperationState state, String value) {
    }
}
