/*
 * Builds Volley requests for the ID engine's token and token-cancel endpoints. Each public method
 * makes an EngineRequest, which reads the client's domain and credentials, fixes POST, no caching
 * and no retry, and adds the call's own body fields; the caller queues the result. An error body
 * from the engine becomes an EngineException, whether the reply's status was a success or a
 * failure.
 */
package jp.co.valvilio.api.rae.engine;

import android.text.TextUtils;

import androidx.annotation.CheckResult;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.ApiRequest;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Client of the ID engine's token endpoints. Each method only builds the request; the caller
 * queues it. The client credentials go with every request.
 */
public class EngineClient {
    private final String clientId;
    private final String clientSecret;
    private final String domain;

    private EngineClient(Builder builder) {
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Exchanges an authorization code, or a refresh token, for a token.
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public ApiRequest<TokenResult> token(TokenParam param, Response.Listener<TokenResult> listener, Response.ErrorListener errorListener) {
        EngineRequest<TokenResult> request = new EngineRequest<TokenResult>("engine/token", listener, errorListener) {
            @Override
            public TokenResult parseResponse(String body) {
                // Gson fills TokenResult by the JSON names on its fields.
                return new Gson().fromJson(body, TokenResult.class);
            }
        };
        // Every field is set even when the grant does not use it. The scope order is the set's
        // iteration order, and an empty scope set joins to an empty string.
        request.setBodyParam("grant_type", param.getGrantType().getValue());
        request.setBodyParam("code", param.getAuthorizationCode());
        request.setBodyParam("refresh_token", param.getRefreshToken());
        request.setBodyParam("scope", TextUtils.join(",", param.getScopes()));
        request.setBodyParam("service_id", param.getServiceId());
        return request;
    }

    /**
     * Revokes an access token and the refresh token issued with it.
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public ApiRequest<Void> tokenCancel(String accessToken, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        EngineRequest<Void> request = new EngineRequest<Void>("engine/token_cancel", listener, errorListener) {
            @Override
            public Void parseResponse(String body) {
                // Nothing is read from the body, but parseResponse(NetworkResponse) still runs
                // checkError on the reply first.
                return null;
            }
        };
        request.setBodyParam("access_token", accessToken);
        return request;
    }

    /**
     * Non-static so it can read the enclosing client's domain, clientId and clientSecret, which
     * every request of this client shares.
     */
    private abstract class EngineRequest<T> extends ApiRequest<T> {
        EngineRequest(String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(listener, errorListener);
            setMethod(Request.Method.POST);
            setDomain(domain);
            setUrlPath(path);
            setBodyParam("client_id", clientId);
            setBodyParam("client_secret", clientSecret);
            // No response is cached, so each call reaches the engine.
            setCachingStrategy(CachingStrategy.NEVER);
            // An authorization code is good for one exchange only, so a request is never resent.
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
        }

        @Override
        public T parseResponse(NetworkResponse response) throws Exception {
            // A reply with a success status but an "error" field is thrown as EngineException
            // instead of being parsed.
            checkError(response);
            return super.parseResponse(response);
        }

        @Override
        public VolleyError parseNetworkError(VolleyError error) {
            try {
                // Only errors that carry a response body are examined; the others pass through
                // unchanged.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    checkError(error.networkResponse);
                }
            } catch (EngineException e) {
                // The engine's own error replaces Volley's, so a 400 reply with
                // {"error":"invalid_grant"} comes back as an EngineException with code
                // invalid_grant.
                return e;
            }
            return error;
        }

        private void checkError(NetworkResponse response) throws EngineException {
            JsonObject object;
            try {
                // A body that is not a JSON object throws a RuntimeException here and counts as no
                // engine error.
                object = JsonParser.parseString(new String(response.data, getResponseCharset(response))).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (object.has("error")) {
                // error_description is optional; without it, getMessage returns null.
                throw new EngineException(object.get("error").getAsString(),
                        object.has("error_description") ? object.get("error_description").getAsString() : null, response);
            }
        }
    }

    public static class Builder {
        private String clientId;
        private String clientSecret;
        private String domain;

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public EngineClient build() {
            // Only the domain is required; a missing client id or secret is not caught here.
            if (TextUtils.isEmpty(domain)) {
                throw new IllegalArgumentException("Domain not set");
            }
            return new EngineClient(this);
        }
    }
}
