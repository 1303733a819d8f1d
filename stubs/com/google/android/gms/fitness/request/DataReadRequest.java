// Stand-in for Google Fit's DataReadRequest (play-services-fitness is not served): an aggregate read in time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Builder gathers an aggregate pair, a time range and a bucket size, all turned into milliseconds.
 * build() rejects a missing aggregate, a bucket of zero or less, or an end before the start; an
 * end equal to the start passes.
 */
public final class DataReadRequest {
    public final DataType inputType;
    public final DataType aggregateType;
    public final long startMillis;
    public final long endMillis;
    public final long bucketMillis;

    private DataReadRequest(Builder builder) {
        inputType = builder.inputType;
        aggregateType = builder.aggregateType;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public static class Builder {
        private DataType inputType;
        private DataType aggregateType;
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder aggregate(DataType inputType, DataType aggregateType) {
            this.inputType = inputType;
            this.aggregateType = aggregateType;
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public DataReadRequest build() {
            if (aggregateType == null || bucketMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("an aggregate, a bucket size and a valid time range are required");
            }
            return new DataReadRequest(this);
        }
    }
}
