/*
 * Builds the authorize-endpoint URL for a code-based login. A Builder collects the client id,
 * scopes, host, redirect URI and service id. build() checks the required values, and buildUrl()
 * assembles the URL with fixed response_type, mobile and contact_info_required parameters. The
 * redirect URI can also be read on its own.
 */
package auth.rakuten;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class AuthorizeUrl {
    private final String clientId;
    private final String host;
    private final String redirectUri;
    private final String serviceId;
    private final Set<String> scopes;

    /**
     * The scope set is kept by reference, so later changes to the caller's set show up in the next
     * buildUrl() call.
     */
    private AuthorizeUrl(Builder builder) {
        this.clientId = Builder.getClientId(builder);
        this.scopes = Builder.getScopes(builder);
        this.host = Builder.getHost(builder);
        this.redirectUri = Builder.getRedirectUri(builder);
        this.serviceId = Builder.getServiceId(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String buildUrl() {
        return Uri.parse(System.getProperty("server.url", "https://" + this.host)).buildUpon().path("engine/authorize").appendQueryParameter("client_id", this.clientId).appendQueryParameter("scope", TextUtils.join(",", this.scopes)).appendQueryParameter("redirect_uri", this.redirectUri).appendQueryParameter("response_type", "code").appendQueryParameter("service_id", this.serviceId).appendQueryParameter("mobile", "true").appendQueryParameter("contact_info_required", "false").build().toString();
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }

    public static class Builder {
        private String clientId;
        private String host;
        private String redirectUri;
        private String serviceId;
        private Set<String> scopes;

        /**
         * These static getters let the AuthorizeUrl constructor read each builder field.
         */
        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public static Set getScopes(Builder builder) {
            return builder.scopes;
        }

        public static String getHost(Builder builder) {
            return builder.host;
        }

        public static String getRedirectUri(Builder builder) {
            return builder.redirectUri;
        }

        public static String getServiceId(Builder builder) {
            return builder.serviceId;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setScopes(Set<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        /**
         * Only a non-empty client id and a non-null scope set are required. An empty set passes
         * and yields an empty scope parameter. Host, redirect URI and service id may stay null.
         */
        public AuthorizeUrl build() {
            if (TextUtils.isEmpty(this.clientId)) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (this.scopes != null) {
                return new AuthorizeUrl(this);
            }
            throw new IllegalArgumentException("Scope not set");
        }
    }
}
