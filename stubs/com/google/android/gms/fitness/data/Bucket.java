// Stand-in for Google Fit's Bucket (play-services-fitness is not served): one time bucket of an aggregate read.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a bucket's time range in milliseconds and one data set, returned only for that same
 * DataType object.
 */
public final class Bucket {
    private final long startMillis;
    private final long endMillis;
    private final DataType dataType;
    private final DataSet dataSet;

    public Bucket(long startMillis, long endMillis, DataType dataType, DataSet dataSet) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataType = dataType;
        this.dataSet = dataSet;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public DataSet getDataSet(DataType type) {
        return type == dataType ? dataSet : null;
    }
}
