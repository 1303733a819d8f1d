/*
 * Stand-in for the Vungle SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.vungle.ads.internal;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;

public class VungleInitializer {
    public static void a(InitializationListener listener, VungleError error) {
    }
}
