/*
 * Adapts one PedometerDetailFragment to three callback interfaces, so a single class can serve as
 * an Rx consumer, an activity-result callback and a history-update listener. The type code given
 * at construction only steers accept, while the other two callbacks ignore it.
 */
package jp.obralia.pointtown.app.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.model.api.data.pedometer.DisplayData;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class PedometerDetailCallback implements Consumer, ActivityResultCallback, FitnessApiStepManager.OnUpdateHistory {
    public final int callbackType;
    public final PedometerDetailFragment fragment;

    public PedometerDetailCallback(PedometerDetailFragment pedometerDetailFragment, int i) {
        this.callbackType = i;
        this.fragment = pedometerDetailFragment;
    }

    public final void onActivityResult(Object obj) {
        this.fragment.onStartActivityResult((ActivityResult) obj);
    }

    /**
     * Casts the value to the type the chosen handler expects: 2 takes DisplayData, 3 and 4 take a
     * Throwable, and every other code, such as 0 or 1, reaches the default and must carry a
     * RewardPlay.
     */
    public final void accept(Object obj) throws Exception {
        int type = this.callbackType;
        PedometerDetailFragment pedometerDetailFragment = this.fragment;
        switch (type) {
            case 2:
                pedometerDetailFragment.applyDisplayData((DisplayData) obj);
                return;
            case 3:
                pedometerDetailFragment.showDisplayDataError((Throwable) obj);
                return;
            case 4:
                pedometerDetailFragment.handleRewardError((Throwable) obj);
                return;
            default:
                pedometerDetailFragment.handleRewardPlayResult((RewardPlay) obj);
                return;
        }
    }

    public final void onUpdateHistory() {
        this.fragment.handleHistoryUpdated();
    }
}
