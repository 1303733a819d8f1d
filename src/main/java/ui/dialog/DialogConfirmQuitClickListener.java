/*
 * Click listener that routes by index to a DialogConfirmQuit: index 0 passes the view to
 * handleConfirmClick, and 1 or any other index dismisses the dialog.
 */
package ui.dialog;

import android.view.View;

import jp.obralia.pointtown.app.ui.view.DialogConfirmQuit;

public final class DialogConfirmQuitClickListener implements View.OnClickListener {
    public final int index;
    public final DialogConfirmQuit dialog;

    public DialogConfirmQuitClickListener(DialogConfirmQuit dialogConfirmQuit, int n) {
        this.index = n;
        this.dialog = dialogConfirmQuit;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                this.dialog.handleConfirmClick(view);
                return;
            }
            case 1: {
                this.dialog.dismiss();
                return;
            }
        }
        // Indices other than 0 and 1 end up here and also dismiss the dialog.
        this.dialog.dismiss();
    }
}
