// Stand-in for Google Fit's RecordingClient (play-services-fitness is not served): subscribing turns step recording on.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {
    RecordingClient() {
    }

    /**
     * The data type is ignored: one flag covers every subscription.
     */
    public Task<Void> subscribe(DataType dataType) {
        synchronized (FitnessStandIn.class) {
            FitnessStandIn.recording = true;
            FitnessStandIn.fitEnabled = true;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(DataType dataType) {
        synchronized (FitnessStandIn.class) {
            FitnessStandIn.recording = false;
        }
        return Tasks.forResult(null);
    }
}
