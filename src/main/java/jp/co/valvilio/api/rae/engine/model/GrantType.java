package jp.co.valvilio.api.rae.engine.model;

/**
 * OAuth2 grant types of the token endpoint; the value is what the request sends as grant_type.
 */
public enum GrantType {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
