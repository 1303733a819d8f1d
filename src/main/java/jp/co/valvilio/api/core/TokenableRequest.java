package jp.co.valvilio.api.core;

/**
 * A request that carries the user's access token. The SDK's request queue sets the token just
 * before the request goes out (see AuthenticatingNetwork).
 */
public interface TokenableRequest {
    void setToken(Object token);
}
