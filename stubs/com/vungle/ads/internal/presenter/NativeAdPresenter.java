/*
 * Stand-in for the Vungle SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class NativeAdPresenter {
    public static void a(NativeAdPresenter presenter, DialogInterface dialog) {
    }
}
