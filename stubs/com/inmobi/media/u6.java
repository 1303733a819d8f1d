/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class u6 extends View {
    public u6(Context context) {
        super(context);
    }

    public static void a(u6 view, MediaPlayer mediaPlayer, int width, int height) {
    }
}
