/*
 * When the dialog it is attached to is dismissed, calls the presenter's onRetry, which reopens the
 * login screen.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RPCInitActivity activity;

    public DialogDismissListener(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((InitPresenterImpl) RPCInitActivity.getPresenter(this.activity)).onRetry();
    }
}
