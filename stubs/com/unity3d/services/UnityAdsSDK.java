/*
 * Stand-in for the Unity Ads SDK (not served): only the members the loose pieces under app/ call;
 * they do nothing.
 */
package com.unity3d.services;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsSDK {
    public static void a(IUnityAdsTokenListener listener, String token) {
    }
}
