// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served). registerWebView
// would link a WebView's ad content to the ads SDK; with no ads SDK here it only remembers the
// WebViews it was given.
package com.google.android.gms.ads;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MobileAds {

    private static final Set<WebView> REGISTERED = Collections.newSetFromMap(new WeakHashMap<>());

    private MobileAds() {
    }

    public static void registerWebView(WebView webView) {
        if (webView != null) {
            REGISTERED.add(webView);
        }
    }
}
