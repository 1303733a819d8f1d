package com.jalreza.nativead.video;

import android.widget.RelativeLayout;

/**
 * Layout helper for the native video views.
 */
final class LayoutParamsHelper {
    private LayoutParamsHelper() {
    }

    /**
     * Layout params of the given size with one rule relative to the parent.
     */
    static RelativeLayout.LayoutParams layoutParams(final int width, final int height, final int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
