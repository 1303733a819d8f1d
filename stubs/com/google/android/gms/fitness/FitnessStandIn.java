// Stand-in only (not part of Google Fit): the device side of the Fit stand-in. It keeps the step samples that a run or
// a test hands it, and whether recording is subscribed, in memory for the whole process.
package com.google.android.gms.fitness;

import java.util.ArrayList;
import java.util.List;

public final class FitnessStandIn {
    static final class Sample {
        final long timeMillis;
        final int steps;
        final String streamName;

        Sample(long timeMillis, int steps, String streamName) {
            this.timeMillis = timeMillis;
            this.steps = steps;
            this.streamName = streamName;
        }
    }

    static final List<Sample> SAMPLES = new ArrayList<>();
    static boolean recording;
    static boolean fitEnabled = true;

    static {
        // A run hands in its steps with -Dfitness.steps=N: N steps walked a minute before it started.
        Integer steps = Integer.getInteger("fitness.steps");
        if (steps != null) {
            SAMPLES.add(new Sample(System.currentTimeMillis() - 60_000, steps, "raw:step_count.delta:device"));
        }
    }

    private FitnessStandIn() {
    }

    /** Records steps taken at timeMillis; streamName "user_input" marks steps a user typed in. */
    public static synchronized void addSteps(long timeMillis, int steps, String streamName) {
        SAMPLES.add(new Sample(timeMillis, steps, streamName));
    }

    public static synchronized void reset() {
        SAMPLES.clear();
        recording = false;
        fitEnabled = true;
    }

    public static synchronized boolean isRecording() {
        return recording;
    }

    public static synchronized boolean isFitEnabled() {
        return fitEnabled;
    }
}
