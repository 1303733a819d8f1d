/*
 * Adapts one object to three callback interfaces, from Google tasks and RxJava, and forwards each
 * callback to a handler of the step manager. Task success goes to the recording-stopped handler
 * and task failure goes to the stop-failure handler. An RxJava item is routed by the type code
 * given at construction.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class FitnessStepCallback implements OnSuccessListener, OnFailureListener, Consumer {
    // Selects which handler of the manager accept() calls.
    public final int type;
    public final FitnessApiStepManager manager;

    public FitnessStepCallback(FitnessApiStepManager fitnessApiStepManager, int type) {
        this.type = type;
        this.manager = fitnessApiStepManager;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        int type = this.type;
        FitnessApiStepManager fitnessApiStepManager = this.manager;
        // Type 2 treats the item as the JSON reply of a history send. Every other type casts it to
        // Throwable, so such an instance only fits an error consumer.
        switch (type) {
            case 2:
                fitnessApiStepManager.logHistorySendSuccess((JsonObject) obj);
                return;
            default:
                fitnessApiStepManager.sendHistoryException((Throwable) obj);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        this.manager.logStopStepCounterFailure(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.manager.logRecordingStopped((Void) obj);
    }
}
