// Stand-in for Google Fit's HistoryClient (play-services-fitness is not served): an aggregate read over the samples
// kept by FitnessStandIn, one data point per source stream in each time bucket.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        synchronized (FitnessStandIn.class) {
            for (long start = request.startMillis; start < request.endMillis; start += request.bucketMillis) {
                long end = Math.min(start + request.bucketMillis, request.endMillis);
                Map<String, Integer> byStream = new LinkedHashMap<>();
                for (FitnessStandIn.Sample sample : FitnessStandIn.SAMPLES) {
                    if (sample.timeMillis >= start && sample.timeMillis < end) {
                        Integer sum = byStream.get(sample.streamName);
                        byStream.put(sample.streamName, (sum == null ? 0 : sum) + sample.steps);
                    }
                }
                List<DataPoint> points = new ArrayList<>();
                for (Map.Entry<String, Integer> e : byStream.entrySet()) {
                    points.add(new DataPoint(new DataSource(e.getKey()), e.getValue()));
                }
                buckets.add(new Bucket(start, end, request.aggregateType, new DataSet(points)));
            }
        }
        // The task is already complete when returned, whereas Google Fit's read completes later.
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
