/*
 * Implements the auth contract against an EngineClient. The Builder validates the domain,
 * credentials, grant type and scopes, and the constructor builds the client and a description
 * string that serves as the token key. Each token call builds a TokenParam, queues it on the
 * caller's Volley queue with a RequestFuture, and blocks for up to ten seconds. Results become
 * AuthResults with an expiry time. Failures pass through handleException, which maps engine,
 * timeout and wrapped errors to Volley errors. Tokens are stored as JSON through Gson.
 */
package auth.rakuten;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.GsonBuilder;

import app.rakuten.api.RakutenApiClient;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

public class EngineAuthStrategy extends AuthStrategy<TokenResult> {
    private final EngineClient client;
    private final String description;
    private final String domain;
    /**
     * These values come from Builder statics that always return true and 60. As a result, every
     * AuthResult expires 60 seconds before the server's expires_in.
     */
    private final boolean expiryEnabled;
    private final int expirySkewSeconds;
    private final boolean refreshEnabled;
    private final Set<String> scopes;
    /**
     * This log tag is used only by fetchEasyId.
     */
    private final String tag = "b";
    private final IdProvider tokenGrantType;

    private EngineAuthStrategy(Builder builder) {
        this.client = EngineClient.builder().clientId(Builder.getClientId(builder)).clientSecret(Builder.getClientSecret(builder)).domain(Builder.getDomain(builder)).build();
        this.domain = Builder.getDomain(builder);
        // Copies the scope set, so later edits to the builder's set do not reach requests. A null
        // set would throw here, but build() rejects null first.
        this.scopes = new HashSet(Builder.getScopes(builder));
        this.tokenGrantType = Builder.getGrantType(builder);
        this.refreshEnabled = Builder.isRefreshEnabled(builder);
        this.expiryEnabled = Builder.isExpiryEnabled(builder);
        this.expirySkewSeconds = Builder.getExpirySkew(builder);
        // The key combines the domain, client id, service id and joined scopes. The service id is
        // always null from the Builder, so the key reads serviceid=null. Strategies with equal
        // settings get equal keys.
        this.description = "domain=" + Builder.getDomain(builder) + ";clientid=" + Builder.getClientId(builder) + ";serviceid=" + Builder.getServiceId(builder) + ";scopes=" + ScopeJoiner.join(Builder.getScopes(builder));
    }

    public static Builder builder() {
        // Presets JAPAN_ID, so the grant-type check in build() fails only if setGrantType(null) is
        // called. A Builder created with new Builder() starts with no grant type.
        return new Builder().setGrantType(IdProvider.JAPAN_ID);
    }

    @Override // auth.rakuten.AuthStrategy
    public String getTokenKey() {
        return this.description;
    }

    @Override // auth.rakuten.AuthStrategy
    public AuthResult authenticate(RequestQueue queue, String authCode) throws VolleyError {
        // The code is sent through refreshAccessToken, which means it goes out as the refresh
        // token of a REFRESH_TOKEN grant.
        return refreshAccessToken(queue, authCode);
    }

    @Override // auth.rakuten.AuthStrategy
    public AuthResult refreshWithToken(RequestQueue queue, @Nullable String key) throws AuthFailureError, VolleyError {
        try {
            // Uses the configured IdProvider's grant type (AUTHORIZATION_CODE for JAPAN_ID). The
            // key is sent as the authorization code, with no service id.
            TokenParam param = TokenParam.builder().grantType(IdProvider.getGrantType(this.tokenGrantType)).authorizationCode(key).scopes(this.scopes).serviceId(null).build();
            RequestFuture<TokenResult> future = RequestFuture.newFuture();
            // The future acts as both the success listener and the error listener. get() therefore
            // returns the TokenResult, or throws an ExecutionException that wraps the request
            // error.
            this.client.token(param, future, future).setTag("user__ignoreAuthRequest").queue(queue);
            // Waits up to 10 seconds. A TimeoutException from this wait becomes a Volley
            // TimeoutError in handleException.
            return toAuthToken(future.get(10L, TimeUnit.SECONDS));
        } catch (Exception e) {
            // handleException throws on every path, so the null return after it is never reached.
            handleException(e);
            return null;
        }
    }

    public AuthResult toAuthToken(TokenResult result) {
        // Zero means no expiry. It stays only if expiry is disabled, and the Builder always
        // enables it.
        long expiryTime = 0;
        if (this.expiryEnabled) {
            // With expires_in 3600 and a skew of 60, the expiry is now + 3540 * 1000 ms, which is
            // 59 minutes ahead. An expires_in below 60 gives a time already in the past. The 1000L
            // factor keeps the product in long.
            expiryTime = System.currentTimeMillis() + ((result.getExpiresIn() - this.expirySkewSeconds) * 1000L);
        }
        return new AuthResult(result.getAccessToken(), expiryTime, result);
    }

    @Override // auth.rakuten.AuthStrategy
    public void revokeToken(RequestQueue queue, String tokenType, TokenResult token) throws VolleyError {
        try {
            RequestFuture<Void> future = RequestFuture.newFuture();
            this.client.tokenCancel(tokenType, future, future).setTag("user__ignoreAuthRequest").queue(queue);
            // The Void result is discarded, so only errors matter, and they are rethrown as Volley
            // errors.
            future.get(10L, TimeUnit.SECONDS);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override // auth.rakuten.AuthStrategy
    public String serializeToken(TokenResult token) {
        // Builds a new Gson with the AutoParcel adapter factory on each call. parseToken builds
        // the same setup to read the JSON back.
        return new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create().toJson(token);
    }

    public void handleException(Exception e) throws AuthFailureError, VolleyError {
        Exception e2 = e;
        // Unwraps one level, so an ExecutionException from RequestFuture.get is replaced by its
        // cause and the checks below see the underlying error.
        if ((e2 instanceof ExecutionException) && (e.getCause() instanceof Exception)) {
            e2 = (Exception) e.getCause();
        }
        if (e2 instanceof EngineException) {
            EngineException engineException = (EngineException) e2;
            // Only this exact error code and message pair counts as an auth failure. Other engine
            // errors fall through and are rethrown unchanged.
            if ("invalid_request".equals(engineException.getErrorCode()) && "required parameter is wrong".equals(engineException.getMessage())) {
                throw new AuthFailureError(engineException.getMessage(), e2);
            }
            if ("invalid_grant".equals(engineException.getErrorCode())) {
                throw new AuthFailureError(engineException.getMessage(), e2);
            }
            throw engineException;
        } else if (e2 instanceof TimeoutException) {
            // The original TimeoutException is dropped, and callers get a plain TimeoutError with
            // no cause.
            throw new TimeoutError();
        } else {
            if ((e2 instanceof ExecutionException) && (e2.getCause() instanceof VolleyError)) {
                throw ((VolleyError) e2.getCause());
            }
            if (e2 instanceof VolleyError) {
                throw ((VolleyError) e2);
            }
            // Anything else, such as an InterruptedException, is wrapped in a new VolleyError that
            // keeps its message and cause.
            throw new VolleyError(e2.getMessage(), e2);
        }
    }

    @Override // auth.rakuten.AuthStrategy
    public AuthResult refreshToken(RequestQueue queue, TokenResult token) throws VolleyError {
        // Takes the refresh token stored in the TokenResult and sends it with the REFRESH_TOKEN
        // grant.
        return refreshAccessToken(queue, token.getRefreshToken());
    }

    @Override // auth.rakuten.AuthStrategy
    public TokenResult parseToken(String tokenJson) {
        return (TokenResult) new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create().fromJson(tokenJson, TokenResult.class);
    }

    private AuthResult refreshAccessToken(RequestQueue queue, String refreshToken) throws VolleyError {
        // This flag is always true for strategies built by the Builder, so the unsupported branch
        // below is not taken for them.
        if (this.refreshEnabled) {
            try {
                TokenParam param = TokenParam.builder().grantType(GrantType.REFRESH_TOKEN).refreshToken(refreshToken).scopes(this.scopes).build();
                RequestFuture<TokenResult> future = RequestFuture.newFuture();
                this.client.token(param, future, future).setTag("user__ignoreAuthRequest").queue(queue);
                return toAuthToken(future.get(10L, TimeUnit.SECONDS));
            } catch (Exception e) {
                handleException(e);
                return null;
            }
        }
        // The message starts with the Class toString, giving text such as: class
        // auth.rakuten.EngineAuthStrategy.refreshToken() not supported.
        throw new UnsupportedOperationException(EngineAuthStrategy.class + ".refreshToken() not supported");
    }

    @Override // auth.rakuten.AuthStrategy
    @Nullable
    @WorkerThread
    public String fetchEasyId(@Nullable RequestQueue queue, @Nullable String accessToken) throws RuntimeException {
        // Bad arguments throw IllegalArgumentException, while request failures below return null
        // instead.
        if (queue == null) {
            throw new IllegalArgumentException("RequestQueue is null");
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Token is empty");
        }
        RequestFuture<GetEncryptedEasyIdResult> future = RequestFuture.newFuture();
        // The request carries the access token and this strategy's domain, and is added directly
        // to the caller's queue.
        queue.add(RakutenApiClient.createBuilder().setToken(accessToken).setDomain(this.domain).build().newEasyIdRequest(future, future));
        try {
            // Waits up to 10 seconds and returns whatever a() yields from the result.
            return future.get(10L, TimeUnit.SECONDS).a();
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Timeouts, interruption and request errors are only logged under tag b and become
            // null. This differs from the token calls, which throw.
            Log.e(this.tag, String.valueOf(e.getMessage()));
            return null;
        }
    }

    /**
     * Links an identity provider to the grant type that refreshWithToken sends. JAPAN_ID is the
     * only constant.
     */
    public enum IdProvider {
        JAPAN_ID(GrantType.AUTHORIZATION_CODE);
        
        private final GrantType grantType;

        IdProvider(GrantType grantType) {
            this.grantType = grantType;
        }

        public static GrantType getGrantType(IdProvider idProvider) {
            return idProvider.grantType;
        }
    }

    /**
     * The domain has a default value. When a Builder comes from builder(), only the client
     * credentials and scopes still need to be set.
     */
    public static class Builder {
        private String clientId;
        private String clientSecret;
        private IdProvider grantType = null;
        private String domain = "https://auth.example";
        private Set<String> scopes;

        public static String getDomain(Builder builder) {
            return builder.domain;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setClientCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setScopes(Set<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setGrantType(IdProvider grantType) {
            this.grantType = grantType;
            return this;
        }

        /**
         * Checks run in this order: domain, client id, secret, grant type, then scopes, so the
         * first missing item is the one reported. An empty scope set is accepted.
         */
        public EngineAuthStrategy build() {
            if (TextUtils.isEmpty(this.domain)) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (TextUtils.isEmpty(this.clientId)) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (TextUtils.isEmpty(this.clientSecret)) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            if (this.grantType == null) {
                throw new IllegalArgumentException("Tokentype not set");
            }
            if (this.scopes != null) {
                return new EngineAuthStrategy(this);
            }
            throw new IllegalArgumentException("Scope not set");
        }

        public static String getClientSecret(Builder builder) {
            return builder.clientSecret;
        }

        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public static Set getScopes(Builder builder) {
            return builder.scopes;
        }

        /**
         * These four values are fixed rather than settable: service id null, refresh and expiry
         * both enabled, and a skew of 60 seconds.
         */
        public static String getServiceId(Builder builder) {
            return null;
        }

        public static IdProvider getGrantType(Builder builder) {
            return builder.grantType;
        }

        public static boolean isRefreshEnabled(Builder builder) {
            return true;
        }

        public static boolean isExpiryEnabled(Builder builder) {
            return true;
        }

        public static int getExpirySkew(Builder builder) {
            return 60;
        }
    }
}
