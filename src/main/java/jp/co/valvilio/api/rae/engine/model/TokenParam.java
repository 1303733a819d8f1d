/*
 * Holds one token request's inputs for EngineClient.token, which sends each of them as a body
 * field. Instances come only from Builder, whose setters may be called in any order. build checks
 * only that a grant type was given, so supplying the code or refresh token a grant needs is left
 * to the caller.
 */
package jp.co.valvilio.api.rae.engine.model;

import java.util.Collections;
import java.util.Set;

/**
 * Parameters of one token request: the grant, the code or refresh token it needs, the scopes
 * asked for and an optional service id.
 */
public class TokenParam {
    private final GrantType grantType;
    private final String authorizationCode;
    private final String refreshToken;
    private final Set<String> scopes;
    private final String serviceId;

    private TokenParam(Builder builder) {
        this.grantType = builder.grantType;
        this.authorizationCode = builder.authorizationCode;
        this.refreshToken = builder.refreshToken;
        // A null scope set becomes empty, so getScopes never returns null and the scope field
        // joins to an empty string. A given set is held as passed, not copied, so later changes to
        // it show here.
        this.scopes = builder.scopes == null ? Collections.<String>emptySet() : builder.scopes;
        this.serviceId = builder.serviceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public GrantType getGrantType() {
        return grantType;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public String getServiceId() {
        return serviceId;
    }

    public static class Builder {
        private GrantType grantType;
        private String authorizationCode;
        private String refreshToken;
        private Set<String> scopes;
        private String serviceId;

        public Builder grantType(GrantType grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder authorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
            return this;
        }

        public Builder refreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public Builder scopes(Set<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public TokenParam build() {
            // The grant type is the only required value, so an authorization-code grant without a
            // code still builds.
            if (grantType == null) {
                throw new IllegalArgumentException("Grant type not set");
            }
            return new TokenParam(this);
        }
    }
}
