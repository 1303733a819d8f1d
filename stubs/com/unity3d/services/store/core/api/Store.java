/*
 * Stand-in for the Unity Ads SDK (not served): only the members the loose pieces under app/ call;
 * they do nothing.
 */
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer id, String value) {
    }
}
