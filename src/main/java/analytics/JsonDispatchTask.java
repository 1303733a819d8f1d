/*
 * Runnable that turns a JSON string into an event on the manager's queue, so the parsing happens
 * on whichever thread runs it.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the string and passes the resulting JSONObject to tracker.queueEvent.
 */
class JsonDispatchTask implements Runnable {

    final AnalyticsManager tracker;
    final String json;

    public JsonDispatchTask(AnalyticsManager tracker, String json) {
        this.tracker = tracker;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            tracker.queueEvent(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
