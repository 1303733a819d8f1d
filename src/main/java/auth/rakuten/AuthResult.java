package auth.rakuten;

/**
 * A token handed out by an AuthStrategy: the token string, the time (epoch ms) until which it is
 * valid, and the strategy's own token data.
 */
public class AuthResult {
    private final String token;
    private final long validUntil;
    private final Object tokenData;

    public AuthResult(String token, long validUntil, Object tokenData) {
        this.token = token;
        this.validUntil = validUntil;
        this.tokenData = tokenData;
    }

    public String getToken() {
        return token;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public Object getTokenData() {
        return tokenData;
    }
}
