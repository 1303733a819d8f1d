/*
 * Base request for banner-client calls, following the same error path as PointApiRequest but
 * reporting failures as RPCSDKException: it takes its domain from BannerClient and rewrites API
 * errors found in error bodies or raised while parsing successful responses.
 */
package rennevia.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.rennevia.barcode.api.io.RPCSDKException;

public abstract class SdkRequest<T> extends jp.co.valvilio.api.core.ApiRequest<T> implements jp.co.valvilio.api.core.TokenableRequest {

    public SdkRequest(BannerClient client,
                             Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(listener, errorListener);

        // The domain is the one fixed in the BannerClient builder; the staging flag does not
        // change it.
        setDomain(client.getDomain());
    }

    @Override
    public VolleyError parseNetworkError(final VolleyError error) {
        final NetworkResponse response = error.networkResponse;

        // An API error that ResponseChecker reports is rebuilt as an RPCSDKException with this
        // request and response attached. Any other exception while reading or checking the body
        // is logged, and the original error is returned.
        if (response != null && response.data != null) {
            try {
                final String json = new String(response.data, getResponseCharset(response).name());
                final JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                ResponseChecker.checkForErrors(object);
            } catch (final PointApiException ex) {
                return new RPCSDKException(ex.getCode(), ex.getMessage(), this,
                        error.networkResponse, ex);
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
        } catch (RPCSDKException ex) {
            // An RPCSDKException thrown while parsing is rebuilt with this request and the
            // response attached, keeping its error code and the original as cause.
            throw new RPCSDKException(ex.getErrorCode(), ex.getMessage(), this, response, ex);
        }
    }
}
