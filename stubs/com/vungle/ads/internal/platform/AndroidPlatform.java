/*
 * Stand-in for the Vungle SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.vungle.ads.internal.platform;

import androidx.core.util.Consumer;

public class AndroidPlatform {
    public static void a(AndroidPlatform platform, Consumer consumer) {
    }
}
