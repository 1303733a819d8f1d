package jp.co.valvilio.api.rae.engine.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's answer. Gson writes the fields in this order when the token is stored, so
 * the refresh token is the first quoted value after the access token and "BEARER".
 */
public class TokenResult {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("scope")
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Seconds the access token stays valid. */
    public long getExpiresIn() {
        return expiresIn;
    }
}
