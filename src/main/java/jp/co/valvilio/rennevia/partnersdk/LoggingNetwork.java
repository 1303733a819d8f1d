/*
 * Wraps another Volley Network: successful responses pass straight through, and each failure is
 * written to the warning log as a multi-line report before the same error is rethrown. The report
 * lists the request class, method, url, header names and body size, then the error class and
 * message. When the error carries a response, the report adds its status, header names and body
 * decoded as UTF-8.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.util.Log;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Logs failed network requests
 */
class LoggingNetwork implements Network {
    /**
     * The network that actually performs each request.
     */
    private final Network delegate;

    public LoggingNetwork(Network delegate) {
        this.delegate = delegate;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            return delegate.performRequest(request);
        } catch (VolleyError error) {
            try {
                StringBuilder report = new StringBuilder();
                report.append("Network request failed").append("\n");
                report.append("-------------- REQUEST -------------").append("\n");
                report.append("Class:  ").append(request.getClass().getName()).append("\n");
                report.append("Type:   ");
                // Maps Volley's integer method constants to names; any value not listed prints
                // UNKNOWN.
                switch (request.getMethod()) {
                    case Request.Method.DELETE:
                        report.append("DELETE");
                        break;
                    case Request.Method.DEPRECATED_GET_OR_POST:
                        report.append("DEPRECATED_GET_OR_POST");
                        break;
                    case Request.Method.GET:
                        report.append("GET");
                        break;
                    case Request.Method.HEAD:
                        report.append("HEAD");
                        break;
                    case Request.Method.OPTIONS:
                        report.append("OPTIONS");
                        break;
                    case Request.Method.POST:
                        report.append("POST");
                        break;
                    case Request.Method.PUT:
                        report.append("PUT");
                        break;
                    case Request.Method.PATCH:
                        report.append("PATCH");
                        break;
                    case Request.Method.TRACE:
                        report.append("TRACE");
                        break;
                    default:
                        report.append("UNKNOWN");
                        break;
                }
                report.append("\n");
                report.append("Url:    ").append(request.getUrl()).append("\n");
                // Only header names are logged, never their values; the request body is reported
                // by size alone.
                report.append("Header: ").append(headerNames(request.getHeaders())).append("\n");
                byte[] requestBody = request.getBody();
                report.append("Body: ").append(requestBody == null ? "" : requestBody.length + " bytes").append("\n");
                report.append("-------------- ERROR ---------------").append("\n");
                report.append("Class:  ").append(error.getClass().getName()).append("\n");
                report.append("Message:").append(error.getMessage());
                if (error.networkResponse != null) {
                    report.append("\n");
                    report.append("------------- RESPONSE -------------").append("\n");
                    report.append("Status: ").append(error.networkResponse.statusCode).append("\n");
                    report.append("Header: ").append(headerNames(error.networkResponse.headers)).append("\n");
                    // Unlike the request body, the response body is logged in full.
                    report.append("Body:   ").append(error.networkResponse.data == null ? "" : new String(error.networkResponse.data, "UTF-8"));
                }

                Log.w("RPCLogNetwork", report.toString());
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the partial report is dropped, and the original error is
                // still rethrown below.
                Log.e("RPCLogNetwork", "Unable to log network error", e);
            }

            throw error;
        }
    }

    private static Object headerNames(Map<String, String> headers) {
        // A null map yields null, which StringBuilder prints as "null"; otherwise the key set
        // prints like "[Accept, Content-Type]".
        return headers == null ? null : headers.keySet();
    }
}
