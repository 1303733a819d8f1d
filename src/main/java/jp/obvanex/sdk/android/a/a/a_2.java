/*
 * Abstract base that holds an Activity, a View and int flags, along with a listener that receives
 * a boolean visibility. When null is given as the listener, it falls back to a shared no-op. The
 * static factory returns a c_2 built from the same three arguments.
 */
package jp.obvanex.sdk.android.a.a;

import android.app.Activity;
import android.view.View;

public abstract class a_2 {

    protected Activity a;
    protected View b;
    protected int c;

    private static a_3 e = new a_3() {
        @Override
        public void a(boolean visible) {
        }
    };

    protected a_3 d = a_2.e;

    public a_2(Activity activity, View view, int flags) {
        a = activity;
        this.b = view;
        this.c = flags;
    }

    public static a_2 a(Activity activity, View view, int flags) {
        return new c_2(activity, view, flags);
    }

    public void a(a_3 listener) {
        // Passing null restores the shared no-op, so this setter never leaves d null and callers
        // can invoke d.a without a check.
        d = (listener == null) ? e : listener;
    }

    public abstract void a();

    public abstract void b();

    public abstract void c();

    public interface a_3 {

        void a(boolean visible);

    }

}
