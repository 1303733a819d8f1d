/*
 * Turns a positive dialog click into one of four actions on a target object, picked by the type
 * code given at construction. The target is held as Object and cast only when the click arrives.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.webkit.JsResult;

import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;
import jp.obralia.pointtown.app.ui.login.InputFormFragment;

public final class PositiveClickDelegate implements PointTownDialog.OnPositiveClickListener {
    // Selects how the target is handled on a positive click.
    public final int type;
    public final Object target;

    public PositiveClickDelegate(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void positive() {
        int type = this.type;
        Object obj = this.target;
        // The target must match the type: 0 a dialog listener, 1 the pedometer detail fragment, 2
        // a WebView JavaScript result, anything else the input form fragment. A mismatch throws
        // ClassCastException at click time.
        switch (type) {
            case 0:
                ((PointTownDialog.OnPositiveClickListener) obj).positive();
                return;
            case 1:
                ((PedometerDetailFragment) obj).finishHostActivity();
                return;
            case 2:
                ((JsResult) obj).confirm();
                return;
            default:
                ((InputFormFragment) obj).onReLoginDialogClosed();
                return;
        }
    }
}
