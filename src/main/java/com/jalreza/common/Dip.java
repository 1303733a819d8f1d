package com.jalreza.common;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels for the ad views.
 */
public final class Dip {
    private Dip() {
    }

    public static int pxToDip(final Context context, final int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
