/*
 * Routes a click to one of three static handlers chosen by mode, passing the target, the argument
 * and the clicked view. Mode 0 expects a Snackbar and a click listener for SnackbarCalls.a. Mode 1
 * expects v7 and j7 for v7.a. Any other mode expects e_2 and e_2.b_2 for e_2.b.
 */
package app.ui.click;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarCalls;
import com.inmobi.media.j7;
import com.inmobi.media.v7;
import com.ironsource.sdk.k.e_2;

public final class DispatchingClickListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchingClickListener(Object target, Object argument, int i) {
        this.mode = i;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                SnackbarCalls.a((Snackbar) target, (View.OnClickListener) argument, view);
                return;
            case 1:
                v7.a((v7) target, (j7) argument, view);
                return;
            default:
                e_2.b((e_2) target, (e_2.b_2) argument, view);
                return;
        }
    }
}
