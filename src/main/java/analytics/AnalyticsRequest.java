/*
 * Builds the POST request that sends an event payload to the tracker endpoint and parses the reply
 * as a ConfigResponse. A caller wraps the payload in a Builder, and build then supplies the
 * listeners that receive the parsed response or the error.
 */
package analytics;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.ApiRequest;

class AnalyticsRequest extends ApiRequest {

    private String payload;

    private static final String LOG_TAG = "j";

    public static class Builder {

        private final String payload;

        public Builder(String payload) {
            this.payload = payload;
        }

        public AnalyticsRequest build(Response.Listener<ConfigResponse> listener, Response.ErrorListener errorListener) {
            return new AnalyticsRequest(payload, listener, errorListener);
        }
    }

    private AnalyticsRequest(String payload,
                             Response.Listener<ConfigResponse> responseListener,
                             Response.ErrorListener errorListener) {
        super(responseListener, errorListener);
        setMethod(Request.Method.POST);
        // A server.url system property overrides the endpoint, with /tracker/ appended; otherwise
        // EventLog.config.staging chooses between the staging and production hosts.
        setUrl(System.getProperty("server.url") != null ? System.getProperty("server.url") + "/tracker/" : EventLog.config.staging ? "https://stg.tracker.example/" : "https://tracker.example/");
        this.payload = payload;
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(json, ConfigResponse.class);
    }

    /**
     * The payload is sent after a fixed cpkg_none= prefix as UTF-8 bytes, labelled as plain text
     * in the params encoding.
     */
    @Override
    public byte[] getBody() {
        try {
            return ("cpkg_none=" + payload).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "text/plain; charset=" + getParamsEncoding();
    }
}
