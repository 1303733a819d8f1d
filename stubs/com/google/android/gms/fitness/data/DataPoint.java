// Stand-in for Google Fit's DataPoint (play-services-fitness is not served): a step count from one data source.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    private final DataSource originalDataSource;
    private final int steps;

    public DataPoint(DataSource originalDataSource, int steps) {
        this.originalDataSource = originalDataSource;
        this.steps = steps;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public Value getValue(Field field) {
        return new Value(steps);
    }
}
