/*
 * Closes the pedometer activity when the positive button of an app dialog is pressed.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;

public final class PedometerFinishListener implements PointTownDialog.OnPositiveClickListener {
    public final int type;
    public final PedometerActivity activity;

    public PedometerFinishListener(PedometerActivity pedometerActivity, int type) {
        this.type = type;
        this.activity = pedometerActivity;
    }

    @Override
    public final void positive() {
        int type = this.type;
        PedometerActivity pedometerActivity = this.activity;
        // Both branches call finish(), so the type code stored at construction does not change the
        // outcome.
        switch (type) {
            case 0:
                pedometerActivity.finish();
                return;
            default:
                pedometerActivity.finish();
                return;
        }
    }
}
