/*
 * Fetches the user's point total on a background thread and reports it to a listener on the main
 * thread. The constructor starts the task at once. doInBackground returns the shared cache's total
 * if that total is fresh. Otherwise it queues a request, waits up to ten seconds for the result
 * and stores a success in the cache. Null stands for every failure, and onPostExecute turns it
 * into onError; a number goes to onSuccess.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.rennevia.partnersdk.api.model.GetPointResult;
import rennevia.api.PointApiClient;

class PointFetchTask extends AsyncTask<Void, Void, Integer> implements RPCPointRequest {
    private final RequestQueue requestQueue;
    private final PointApiClient requestFactory;
    private final PointCache pointCache;
    private final OnPointListener listener;

    public PointFetchTask(
            @NonNull PointApiClient requestFactory,
            @NonNull RequestQueue requestQueue,
            PointCache pointCache,
            @NonNull OnPointListener listener) {
        this.requestFactory = requestFactory;
        this.requestQueue = requestQueue;
        this.pointCache = pointCache;
        this.listener = listener;
        // Creating the task starts it, so the constructor must run on the main thread, as
        // AsyncTask requires for execute.
        execute();
    }

    @Override
    public void cancel() {
        // This interrupts the worker's wait, which reaches the InterruptedException branch and
        // cancels the queued request. After cancellation AsyncTask skips onPostExecute, so the
        // listener gets neither callback.
        cancel(true);
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        PointCache.CachedPoints cached = null;
        if (null != pointCache) {
            cached = pointCache.getCached();
            if (cached.isFresh()) {
                return cached.getPoints();
            }
        }

        // The future acts as both the success listener and the error listener, which lets the
        // worker block on a single get call.
        RequestFuture<GetPointResult> future = RequestFuture.newFuture();
        Request request = requestFactory.newGetPointRequest(future, future).queue(requestQueue);

        try {
            // A request error or the ten-second timeout falls through to the final null, which
            // becomes onError.
            GetPointResult result = future.get(10, TimeUnit.SECONDS);
            int totalPoints = result.getTotalPoints();
            if(pointCache != null) {
                pointCache.storePoints(totalPoints);
            }
            return totalPoints;
        } catch (InterruptedException e) {
            // Cancelled
            request.cancel();
        } catch (ExecutionException | TimeoutException e) {
            // Ignore
        }

        return null;
    }

    @Override
    protected void onPostExecute(Integer points) {
        if (null != points) {
            listener.onSuccess(points);
        } else {
            listener.onError();
        }
    }
}
