/*
 * Receives the FitnessApiStepManager callback fired when step counting starts, bound to a
 * PedometerActivity and an index fixed at construction; whatever the index, including values
 * outside 0 to 2, the callback ends in showPedometerDetail on that activity.
 */
package jp.obralia.pointtown.app.ui;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class PedometerStepListener implements FitnessApiStepManager.OnStartStepCounter {
    public final int index;
    public final PedometerActivity activity;

    public PedometerStepListener(final PedometerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onStartStepCounter() {
        // Every branch makes the same call, so the index does not change the outcome here.
        switch (this.index) {
            case 0:
                this.activity.showPedometerDetail();
                break;
            case 1:
                this.activity.showPedometerDetail();
                break;
            case 2:
                this.activity.showPedometerDetail();
                break;
            default:
                this.activity.showPedometerDetail();
        }
    }
}
