package login;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.android.volley.VolleyError;

import auth.rakuten.AuthResult;

public interface LoginService
{
    /**
     * Return the easy id of the user.
     *
     * @return id
     */
    @Nullable
    String getUserId();

    /**
     * Perform login with an authorization code.
     * <p>
     * The first registered AuthStrategy is used.
     *
     * @param authorizationCode The authorization code of a successful oauth request with the service.
     * @throws VolleyError                 the authentication failed
     * @throws NotLoggedInException authProvider invalid or no internet
     */
    @WorkerThread
    void login(String authorizationCode) throws VolleyError, NotLoggedInException, MainThreadCallException;

    /**
     * Perform logout for all authentication services.
     *
     * @throws NotLoggedInException not configured
     */
    @WorkerThread
    void logout() throws NotLoggedInException, VolleyError, MainThreadCallException;

    /**
     * Get the access token from the web auth provider registered for the given authtype.
     *
     * @param authType
     * @return
     */
    String getAccessToken(String authType);

    /**
     * Get the refresh token from the web auth provider registered for the given authtype.
     *
     * @param authType
     * @return
     */
    String getRefreshToken(String authType);

    /**
     * Retrieve an authentication result for an authType.
     * <p>
     * This method will try to refresh the token if it was expired and can perform a re-login (if supported).
     *
     * @param authType
     * @return AuthResult
     * @throws VolleyError                 the authentication failed
     * @throws NotLoggedInException authProvider invalid or no internet
     */
    @WorkerThread
    AuthResult authRequest(String authType) throws VolleyError, NotLoggedInException, MainThreadCallException;

}
