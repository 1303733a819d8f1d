/*
 * Creates a SurfaceView, stores it in the given AdstirNativeVideoView's sv field and adds it with
 * full width and zero height, so it takes no visible space. Since it adds a view, it has to run on
 * the UI thread.
 */
package com.jalreza.nativead.video;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

class SurfaceViewRunnable implements Runnable {
    final AdstirNativeVideoView outer;
    final Context context;

    public SurfaceViewRunnable(AdstirNativeVideoView adstirNativeVideoView, Context context) {
        this.outer = adstirNativeVideoView;
        this.context = context;
    }

    @Override
    public void run() {
        outer.sv = new SurfaceView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 0);
        outer.addView(outer.sv, params);
    }
}
