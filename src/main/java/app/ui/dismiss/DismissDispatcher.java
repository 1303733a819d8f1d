/*
 * Forwards a dialog dismissal, with the dismissed dialog, to one of two static handlers chosen by
 * mode. Mode 0 passes the target as a DefaultDialogManager to DefaultDialogManagerCalls.b, and any
 * other mode passes it as a NativeAdPresenter to NativeAdPresenter.a. A target of the wrong type
 * for its mode fails with ClassCastException.
 */
package app.ui.dismiss;

import android.content.DialogInterface;

import com.vorlonsoft.android.rate.DefaultDialogManager;
import com.vorlonsoft.android.rate.DefaultDialogManagerCalls;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DismissDispatcher
        implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DismissDispatcher(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                DefaultDialogManagerCalls.b((DefaultDialogManager) target, dialogInterface);
                return;
            default:
                NativeAdPresenter.a((NativeAdPresenter) target, dialogInterface);
                return;
        }
    }
}
