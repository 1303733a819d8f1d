/*
 * Builds Volley requests for three point partner endpoints from app settings that are fixed when
 * the client is built. The Builder gathers the settings, and build() copies them into the client's
 * final fields. Each public method then creates a BarcodeRequest, an inner class that reads those
 * fields to set the host, the five app query parameters and, when a token was given, the
 * Authorization header. Endpoint-specific query or body parameters are added after construction.
 * Gson turns a success body into the requested model class, and an error body with an "error"
 * field becomes an RPCSDKException.
 */
package jp.co.valvilio.rennevia.barcode.api.io;

import android.content.Context;
import android.os.Build;

import androidx.annotation.CheckResult;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.ApiRequest;
import jp.co.valvilio.api.core.TokenableRequest;
import jp.co.valvilio.rennevia.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.rennevia.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.rennevia.barcode.api.model.OTBNumberInfo;

/**
 * Client of the point partner barcode API: the one-time barcode number, the device compatibility
 * check and the mail magazine subscription. Each method only builds the request; the caller queues
 * it. Every request identifies the partner app and carries the user's token.
 */
public class BarcodeClient {
    private final String domain;
    private final String accessToken;
    private final String appId;
    private final String appKey;
    private final String clientType;
    private final int appVersion;
    private final String appInstallationId;

    private BarcodeClient(Builder builder) {
        // An explicit domain always wins. The staging flag only chooses between the two built-in
        // hosts when domain() was never called or was given null.
        this.domain = builder.domain != null ? builder.domain
                : builder.staging ? "https://stg.points.example" : "https://points.example";
        // May be null, in which case requests go out without an Authorization header.
        this.accessToken = builder.accessToken;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.clientType = builder.clientType;
        this.appVersion = builder.appVersion;
        this.appInstallationId = builder.appInstallationId;
    }

    /**
     * A fresh builder leaves every string null, staging false and appVersion 0, and build() checks
     * none of them.
     */
    public static Builder builder() {
        return new Builder();
    }

    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public ApiRequest<OTBNumberInfo> getBarcodeNumber(Response.Listener<OTBNumberInfo> listener, Response.ErrorListener errorListener) {
        return new BarcodeRequest<>(OTBNumberInfo.class, Request.Method.GET,
                "engine/api/PointPartner/GetOTBNumber/20180525", listener, errorListener);
    }

    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public ApiRequest<CompatibilityResponse> getCompatibility(Context context, Response.Listener<CompatibilityResponse> listener, Response.ErrorListener errorListener) {
        BarcodeRequest<CompatibilityResponse> request = new BarcodeRequest<>(CompatibilityResponse.class, Request.Method.GET,
                "engine/api/PointPartner/CheckDeviceCompatibility/20180525", listener, errorListener);
        // Device details are read from Build at call time; the context is used only for the
        // package name.
        request.setQueryParam("device_maker", Build.MANUFACTURER);
        request.setQueryParam("device_model", Build.MODEL);
        request.setQueryParam("os_version", Build.VERSION.RELEASE);
        request.setQueryParam("package_name", context.getPackageName());
        return request;
    }

    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public ApiRequest<MailMagazineResponse> getMailMagazine(Response.Listener<MailMagazineResponse> listener, Response.ErrorListener errorListener) {
        BarcodeRequest<MailMagazineResponse> request = new BarcodeRequest<>(MailMagazineResponse.class, Request.Method.POST,
                "engine/api/PointPartner/RegisterMailMagazine/20180525", listener, errorListener);
        // The POST body carries only this flag, set to 1, next to the common query parameters.
        request.setBodyParam("mail_magazine", 1);
        return request;
    }

    /**
     * Non-static so that its constructor can read the enclosing client's domain, app settings and
     * token directly.
     */
    private class BarcodeRequest<T> extends ApiRequest<T> implements TokenableRequest {
        private final Class<T> type;

        /**
         * Applies the settings common to all three endpoints; callers then add their own
         * parameters to the returned object.
         */
        BarcodeRequest(Class<T> type, int method, String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(listener, errorListener);
            this.type = type;
            setMethod(method);
            setDomain(domain);
            setUrlPath(path);
            setCachingStrategy(CachingStrategy.NEVER);
            setQueryParam("app_id", appId);
            setQueryParam("app_key", appKey);
            setQueryParam("client_type", clientType);
            setQueryParam("app_ver", appVersion);
            setQueryParam("app_installation_id", appInstallationId);
            if (accessToken != null) {
                // Goes through setToken, the TokenableRequest hook, so the header format is
                // defined in one place wherever the token comes from.
                setToken(accessToken);
            }
        }

        @Override
        public void setToken(Object token) {
            // The scheme word is prefixed to the token's string form, e.g. token abc gives the
            // header value "OAuth2 abc".
            setHeader("Authorization", "OAuth2 " + token);
        }

        @Override
        public T parseResponse(String body) {
            // A new Gson is made per response. JSON keys missing from the body leave the model's
            // field defaults, so a compatibility answer without compatibility_status keeps -1.
            return new Gson().fromJson(body, type);
        }

        @Override
        public VolleyError parseNetworkError(VolleyError error) {
            // Without a response, as on a timeout or a lost connection, there is no body to read
            // and the Volley error is passed on as is.
            NetworkResponse response = error.networkResponse;
            // An error body {"error", "error_description"} becomes an RPCSDKException that keeps
            // the response and so its status code.
            if (response != null && response.data != null) {
                try {
                    // Decoded with the charset named by the response headers. A body that is not
                    // JSON, or is JSON but not an object, throws a RuntimeException, which falls
                    // through to the original error.
                    JsonObject object = JsonParser.parseString(new String(response.data, getResponseCharset(response))).getAsJsonObject();
                    if (object.has("error")) {
                        // For a body {"error":"invalid_token"} the exception's code is
                        // invalid_token and its message is null, since error_description is
                        // absent.
                        return new RPCSDKException(object.get("error").getAsString(),
                                object.has("error_description") ? object.get("error_description").getAsString() : null,
                                this, response, error);
                    }
                } catch (RuntimeException ignored) {
                }
            }
            // Also reached when the JSON object has no error field.
            return error;
        }
    }

    /**
     * Plain mutable holder whose setters return this for chaining; a setter called twice keeps the
     * last value.
     */
    public static class Builder {
        private boolean staging;
        private String domain;
        private String accessToken;
        private String appId;
        private String appKey;
        private String clientType;
        private int appVersion;
        private String appInstallationId;

        public Builder staging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder clientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder appInstallationId(String appInstallationId) {
            this.appInstallationId = appInstallationId;
            return this;
        }

        /**
         * Each call builds a new client from the current values, so one builder can yield several
         * clients.
         */
        public BarcodeClient build() {
            return new BarcodeClient(this);
        }
    }
}
