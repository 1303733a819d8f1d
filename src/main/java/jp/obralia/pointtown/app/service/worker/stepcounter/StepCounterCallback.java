/*
 * Routes RxJava results and fitness history completion back into StepCounterLocalPushWorker. The
 * integer code fixed at construction picks which static worker handler receives the value, so one
 * class serves every callback in the worker's chain.
 */
package jp.obralia.pointtown.app.service.worker.stepcounter;

import io.reactivex.functions.Consumer;

import java.util.List;

import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.api.data.pedometer.PedometerPush;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class StepCounterCallback implements Consumer, FitnessApiStepManager.OnUpdateHistory {
    public final int code;
    public final StepCounterLocalPushWorker worker;

    public StepCounterCallback(StepCounterLocalPushWorker worker, int code) {
        this.code = code;
        this.worker = worker;
    }

    @Override
    public final void accept(Object o) {
        int code = this.code;
        StepCounterLocalPushWorker worker = this.worker;
        switch (code) {
            case 0:
                StepCounterLocalPushWorker.forwardPushSettings(worker, (List) o);
                return;
            case 1:
                StepCounterLocalPushWorker.onCheckPushSettingError(worker, (Throwable) o);
                return;
            case 2:
                StepCounterLocalPushWorker.onUserInfoLoaded(worker, (UserInfo) o);
                return;
            case 3:
                StepCounterLocalPushWorker.onUserInfoError(worker, (Throwable) o);
                return;
            case 5:
                StepCounterLocalPushWorker.forwardPedometerPush(worker, (PedometerPush) o);
                return;
            default:
                StepCounterLocalPushWorker.onHistoryUpdateError(worker, (Throwable) o);
                return;
        }
    }

    @Override
    public final void onUpdateHistory() {
        StepCounterLocalPushWorker.onHistoryUpdated(worker);
    }
}
