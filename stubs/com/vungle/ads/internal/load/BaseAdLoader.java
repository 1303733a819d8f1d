/*
 * Stand-in for the Vungle SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.vungle.ads.internal.load;

public class BaseAdLoader {
    public static void a(BaseAdLoader loader, AdLoaderCallback callback) {
    }
}
