/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.animation.ValueAnimator;
import android.view.View;

public class q0_2 {
    public static void a(n7.a_2 holder, View view, ValueAnimator animator) {
    }
    public static void b(n7.a_2 holder, View view, ValueAnimator animator) {
    }
}
