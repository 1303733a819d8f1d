// Stand-in for Google Fit's DataSource (play-services-fitness is not served): where step data came from.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final String streamName;

    public DataSource(String streamName) {
        this.streamName = streamName;
    }

    public String getStreamName() {
        return streamName;
    }
}
