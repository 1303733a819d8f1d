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
        PedometerDetailFragment.onStartActivityResult(this.fragment, (ActivityResult) obj);
    }

    public final void accept(Object obj) {
        int type = this.callbackType;
        PedometerDetailFragment pedometerDetailFragment = this.fragment;
        switch (type) {
            case 2:
                PedometerDetailFragment.onDisplayDataLoaded(pedometerDetailFragment, (DisplayData) obj);
                return;
            case 3:
                PedometerDetailFragment.onDisplayDataError(pedometerDetailFragment, (Throwable) obj);
                return;
            case 4:
                PedometerDetailFragment.onRewardError(pedometerDetailFragment, (Throwable) obj);
                return;
            default:
                PedometerDetailFragment.onRewardAdViewPlayed(pedometerDetailFragment, (RewardPlay) obj);
                return;
        }
    }

    public final void onUpdateHistory() {
        PedometerDetailFragment.refreshIfContextAvailable(this.fragment);
    }
}
