/*
 * Defines what an authentication backend must supply. It exchanges a code or refresh token for an
 * AuthResult, refreshes and revokes a typed token, looks up an easy id, converts tokens to and
 * from strings, and names its configuration with a token key.
 */
package auth.rakuten;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

/**
 * TokenType is the backend's token model. serializeToken turns it into a string, and parseToken
 * turns that string back into a token.
 */
public abstract class AuthStrategy<TokenType> {

    public abstract AuthResult authenticate(RequestQueue queue, String authToken) throws AuthFailureError, VolleyError, UnsupportedOperationException;

    @Nullable
    public abstract String fetchEasyId(@Nullable RequestQueue queue, @Nullable String accessToken) throws RuntimeException;

    public abstract String getTokenKey();

    public abstract TokenType parseToken(String tokenString);

    public abstract AuthResult refreshToken(RequestQueue queue, TokenType token) throws AuthFailureError, VolleyError, UnsupportedOperationException;

    public abstract AuthResult refreshWithToken(RequestQueue queue, @Nullable String refreshToken) throws AuthFailureError, VolleyError;

    public abstract void revokeToken(RequestQueue queue, String accessToken, TokenType token) throws VolleyError, UnsupportedOperationException;

    public abstract String serializeToken(TokenType token);
}
