/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class q8 extends View {
    public q8(Context context) {
        super(context);
    }

    public static void c(q8 view, MediaPlayer mediaPlayer, int width, int height) {
    }
}
