package jp.obvanex.sdk.android.a.a;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base controller for devices without system UI visibility flags: hiding and showing go through
 * the window's fullscreen flag, and the listener hears each change at once.
 */
public class b_2 extends a_2 {

    public b_2(Activity activity, View view, int flags) {
        super(activity, view, flags);
    }

    /**
     * Nothing to register: without visibility flags there is no change to listen for.
     */
    @Override
    public void a() {
    }

    @Override
    public void b() {
        a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.a(false);
    }

    @Override
    public void c() {
        a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.a(true);
    }

}
