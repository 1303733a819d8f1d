/*
 * Click listener for RetireActivity: index 0 passes the click on to the binding's
 * openGmoPointButton, and any other index navigates to login.
 */
package jp.obralia.pointtown.app.ui;

import android.view.View;

public final class RetireClickListener implements View.OnClickListener {
    public final int index;
    public final RetireActivity activity;

    public RetireClickListener(final RetireActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // callOnClick runs that button's own listener, so both clicks share one action.
                this.activity.getBinding().openGmoPointButton.callOnClick();
                break;
            default:
                this.activity.navigateToLogIn();
        }
    }
}
