/*
 * Base for point API calls: it takes the domain from PointApiClient, sends the token in an OAuth2
 * Authorization header, and turns API error bodies into PointApiException on both the error and
 * the success path, attaching this request and the network response.
 */
package rennevia.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

abstract class PointApiRequest<T> extends jp.co.valvilio.api.core.ApiRequest<T> implements jp.co.valvilio.api.core.TokenableRequest {

    public PointApiRequest(PointApiClient client,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(listener, errorListener);

        setDomain(client.getDomain());
    }

    @Override
    public VolleyError parseNetworkError(final VolleyError error) {
        final NetworkResponse response = error.networkResponse;

        // The error body is decoded with the response charset and checked by ResponseChecker; if
        // the body is missing, cannot be parsed or reports no error, the original Volley error is
        // returned, and parse failures are also logged.
        if (response != null && response.data != null) {
            try {
                final String json = new String(response.data, getResponseCharset(response).name());
                final JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                ResponseChecker.checkForErrors(object);
            } catch (final PointApiException ex) {
                return new PointApiException(ex.getCode(), ex.getMessage(), this, error.networkResponse, ex);
            } catch (final Exception ex) {
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + ex.toString());
            }
        }

        return error;
    }

    @Override
    public T parseResponse(NetworkResponse response) throws Exception {

        try {
            return super.parseResponse(response);
        } catch (PointApiException ex) {
            // A PointApiException thrown while parsing, such as one from ResponseChecker with no
            // request or response, is rebuilt with both attached and the original as cause.
            throw new PointApiException(ex.getCode(), ex.getMessage(), this, response, ex);
        }
    }

    @Override
    public void setToken(final Object token) {
        setHeader("Authorization", "OAuth2 " + token);
    }
}
