/*
 * Supplies shared setup for requests built from a RakutenApiClient: the constructor copies the
 * client's domain and token into the request, and the token becomes an OAuth2 Authorization
 * header. Parsing of both successful and error responses is wrapped so that any
 * RakutenApiException raised by ApiErrorChecker is rebuilt with this request and the network
 * response attached, giving listeners the context of the failed call.
 */
package app.rakuten.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

abstract class BaseRakutenRequest<T> extends jp.co.valvilio.api.core.ApiRequest<T> implements jp.co.valvilio.api.core.TokenableRequest {
  public BaseRakutenRequest(RakutenApiClient apiClient, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    super(listener, errorListener);
    setDomain(apiClient.getDomain());
    setToken(apiClient.getToken());
  }

  @Override
  public void setToken(Object token) {
    // A null token yields the header value "OAuth2 null", since string concatenation renders null
    // as that text.
    setHeader("Authorization", "OAuth2 " + token);
  }

  @Override
  public T parseResponse(NetworkResponse networkResponse) throws Exception {
    try {
      return super.parseResponse(networkResponse);
    } catch (RakutenApiException exception) {
      // The original exception becomes the cause, while its code and message are copied onto the
      // new one.
      throw new RakutenApiException(exception.getCode(), exception.getMessage(), this, networkResponse, exception);
    }
  }

  @Override
  public VolleyError parseNetworkError(VolleyError volleyError) {
    // Only error responses that carry a body are inspected; otherwise the original error is
    // returned unchanged.
    if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
      try {
        Charset charset = getResponseCharset(volleyError.networkResponse);
        String jsonString = new String(volleyError.networkResponse.data, charset.name());
        JsonElement jsonTree = new JsonParser().parse(jsonString);
        JsonObject jsonObject = jsonTree.getAsJsonObject();
        ApiErrorChecker.checkErrorResponse(jsonObject);
      } catch (RakutenApiException exception) {
        return new RakutenApiException(exception.getCode(), exception.getMessage(), this, volleyError.networkResponse, exception);
      } catch (Exception e) {
        Log.w(getClass().getSimpleName(), "Error while parsing error: " + e.toString());
      }
    }
    return volleyError;
  }
}
