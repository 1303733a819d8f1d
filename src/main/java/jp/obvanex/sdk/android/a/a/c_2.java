/*
 * Turns mode bits into two View system-UI flag sets: f, which b() applies to hide the bars, and e,
 * which c() applies to show them. The mask g selects which reported visibility bits mean "hidden".
 * a() installs a listener that fires on each visibility change. It tells listener d whether the
 * bars are visible and, when they are, reapplies e. a() must be called before any change is
 * reported.
 */
package jp.obvanex.sdk.android.a.a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(11)
public class c_2 extends b_2 {

    /**
     * With no mode bits set, e is 0, and both f and g are 0x1 (low profile only).
     */
    private int e = 0;
    private int f = 1;
    private int g = 1;
    private boolean h = true;

    public c_2(Activity activity, View view, int flags) {
        super(activity, view, flags);
        int mode = c;
        // 0x400: layout fullscreen; 0x004: hide status bar
        if ((mode & 2) != 0) {
            e = 0 | 0x400;
            f = 1 | 0x404;
        }
        // 0x200: layout hide navigation; 0x002: hide navigation bar
        if ((mode & 6) != 0) {
            e |= 0x200;
            f |= 0x202;
            g = 1 | 2;
        }
    }

    /**
     * Static accessors let the anonymous listener read g and e and write h on its enclosing
     * instance.
     */
    public static int a(c_2 controller) {
        return controller.g;
    }

    public static int b(c_2 controller) {
        return controller.e;
    }

    public static boolean a(c_2 controller, boolean h) {
        controller.h = h;
        return h;
    }

    @Override
    public void a() {
        b.setOnSystemUiVisibilityChangeListener(i);
    }

    @Override
    public void b() {
        b.setSystemUiVisibility(f);
    }

    @Override
    public void c() {
        b.setSystemUiVisibility(e);
    }

    // Reports whether the system bars are shown and restores the layout flags when they are
    private View.OnSystemUiVisibilityChangeListener i = new View.OnSystemUiVisibilityChangeListener() {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            a_2.a_3 listener;
            boolean visible;
            // If any bit of g is set in the reported visibility, the bars count as hidden;
            // otherwise e is reapplied and they count as visible.
            if ((visibility & c_2.a(c_2.this)) != 0) {
                listener = c_2.this.d;
                visible = false;
            } else {
                c_2 controller = c_2.this;
                controller.b.setSystemUiVisibility(c_2.b(controller));
                listener = c_2.this.d;
                visible = true;
            }
            listener.a(visible);
            // Records the visibility that was just reported to the listener.
            c_2.a(c_2.this, visible);
        }

    };

}
