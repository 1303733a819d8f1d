/*
 * Stores a listener, a callback, a delay value, a flag and a config, and run() forwards all of
 * them to one of two e0.a overloads. The callback field is typed as KeyEvent.Callback because both
 * Activity and View implement that interface, letting one field hold either.
 */
package app.inmobi.tasks;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.d0;
import com.inmobi.media.e0;

public final class KeyEventTask implements Runnable {
    public final int kind;
    public final KeyEvent.Callback callback;
    public final long delay;
    public final boolean flag;
    public final d0 config;
    public final e0 listener;

    public KeyEventTask(e0 listener, KeyEvent.Callback callback, long delay, boolean flag, d0 config, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.callback = callback;
        this.delay = delay;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public void run() {
        // Kind 0 requires the callback to be an Activity and any other kind requires a View; the
        // constructor does not check this, so a mismatch throws ClassCastException only when run()
        // executes.
        switch (kind) {
            case 0:
            {
                e0.a(listener,
                      (Activity) callback,
                      delay,
                      flag,
                      config
                );
                break;
            }
            default:
            {
                e0.a(listener,
                      (View) callback,
                      delay,
                      flag,
                      config
                );
            }
        }
    }
}
