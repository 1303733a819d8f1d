// Stand-in for Google Fit's ConfigClient (play-services-fitness is not served): disabling Fit stops recording.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {
    ConfigClient() {
    }

    public Task<Void> disableFit() {
        synchronized (FitnessStandIn.class) {
            FitnessStandIn.fitEnabled = false;
            FitnessStandIn.recording = false;
        }
        return Tasks.forResult(null);
    }
}
