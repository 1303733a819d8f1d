package login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.token.TokenData;
import app.token.TokenStore;
import auth.rakuten.AuthResult;
import auth.rakuten.AuthStrategy;
import auth.rakuten.AuthorizeUrl;

/**
 * The implementation of the {@link LoginService} interface.
 */
class LoginServiceImpl implements LoginService
{
    /**
     * These are the actions of local broadcasts. Receivers match on these exact strings, so
     * renaming one changes the event contract seen by the app.
     */
    private static final String EVENT_EASY_ID = "com.rakuten.esd.sdk.events.user.easyid";
    private static final String EVENT_LOGIN = "com.rakuten.esd.sdk.events.user.login";
    private static final String EVENT_LOGOUT = "com.rakuten.esd.sdk.events.user.logout";

    /**
     * These are the extra keys paired with the events above. Each broadcast carries exactly one
     * extra.
     */
    private static final String PARAM_EASY_ID = "easyid";
    private static final String PARAM_LOGOUT_METHOD = "logoutMethod";
    private static final String PARAM_LOGIN_METHOD = "loginMethod";
    private static final String VALUE_LOGOUT_SINGLE = "single";
    private static final String VALUE_PASSWORD = "password";

    /**
     * These fields are package-visible. LoginManagerImpl reads loginState directly.
     */
    Context context;
    RequestQueue requestQueue;
    TokenStore tokenStore;
    LoginState loginState;
    /**
     * The LinkedHashMap keeps registration order, and login() always uses the first key of this
     * map.
     */
    Map<String, AuthStrategy<?>> authProviders = new LinkedHashMap<String, AuthStrategy<?>>();
    Map<String, AuthorizeUrl> webAuthProviders = new LinkedHashMap<String, AuthorizeUrl>();
    /**
     * extractBetween returns this shared empty array for empty input, not a fresh one.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * This is built only by LoginSupport.createService, where loginState is always a
     * LoginStatePrefs. The casts below depend on that.
     */
    public LoginServiceImpl(Context context, RequestQueue requestQueue, TokenStore tokenStore, LoginState loginState) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.tokenStore = tokenStore;
        this.loginState = loginState;
    }

    /**
     * Register an authentication provider for an authType.
     * <p/>
     * The <code>authType</code> must not be empty and must not contain a '/' character.
     *
     * @param authType     the authentication type
     * @param authStrategy the authentication provider to register
     */
    public void registerAuthProvider(String authType, AuthStrategy<?> authStrategy) {
        // Check the contract of the method
        if (authType.length() <= 0 || authType.indexOf('/') != -1)
            throw new IllegalArgumentException("Invalid format of authType");

        // Log a message
        UserLog.logDebug("LoginServiceImpl", ".registerAuthProvider() '%s' -> %s", authType, authStrategy.getClass().getSimpleName());

        // Store the registration for future use
        authProviders.put(authType, authStrategy);
    }

    /**
     * Register WebauthProvider
     *
     * @param authType
     * @param webAuthProvider
     */
    public void registerWebAuthProvider(String authType, AuthorizeUrl webAuthProvider) {
        // Unlike registerAuthProvider, any authType is accepted here. A null provider throws
        // NullPointerException on getClass() before it is stored.
        UserLog.logDebug("LoginServiceImpl", ".registerWebAuthProvider() '%s' -> %s", authType, webAuthProvider.getClass().getSimpleName());
        webAuthProviders.put(authType, webAuthProvider);
    }

    /**
     * @param authType the type of authentication
     * @return the access token
     */
    @Override
    public String getAccessToken(String authType) {
        // For an unregistered authType the map yields null, and the next line throws
        // NullPointerException.
        AuthorizeUrl authorizeUrl = webAuthProviders.get(authType);
        return authorizeUrl.buildUrl();
    }

    /**
     * @param authType the type of authentication
     * @return the refresh token
     */
    @Override
    public String getRefreshToken(String authType) {
        // An unregistered authType throws NullPointerException here.
        return webAuthProviders.get(authType).getRedirectUri();
    }

    /**
     * The user must be logged in. The cached token is read under a per-provider lock. A valid
     * cached token is returned without being saved again. An expired one is deleted, refreshed and
     * the result saved. A missing or unrefreshable one causes logout and a NotLoggedInException.
     */
    @Override
    public AuthResult authRequest(String authType) throws VolleyError, NotLoggedInException, MainThreadCallException {
        // The null is rejected before the main-thread check and before a log block is opened.
        if(authType == null) {
            throw new NullPointerException("Authtype must not be null");
        }

        // Volley-related: Must not be called from the app's main thread
        LoginSupport.checkNotMainThread();

        // Log
        UserLog.beginBlock();

        // This try pairs with beginBlock above. endBlock must run on every exit, including the
        // reauthenticate path, or this thread's buffered entries are never written.
        try {
            // Error handling
            try {
                // Log a message
                UserLog.logDebug("LoginServiceImpl", ".authRequest() using %s", authType);

                // User needs to logged in to use this method
                requireLoggedIn();

                // Acquire the AuthProvider. Throws an IllegalArgumentException if no authentication
                // provider has been registered for the given authType.
                AuthStrategy<?> authProvider = getAuthProvider(authType);

                // authorization
                AuthResult token;

                // Only one authentication per AuthStrategy at a time
                synchronized(authProvider) {
                    // true means the token came from the cache and is not stored again. Only a
                    // refreshed token is saved.
                    boolean needsRefresh = false;

                    // Token key format: [authType]/[tokenKey]
                    String key = LoginSupport.formatAuthKey(authType, authProvider);
                    // The key has the form "authType/tokenKey". For example, authType "web" with
                    // token key "t1" gives "web/t1".
                    TokenData tokenData = tokenStore.get(key);
                    if (tokenData != null) {
                        // Indicate that there was a token from the preferences
                        UserLog.logDebug("LoginServiceImpl", "got cached token, id=%s", key);

                        // The expired entry is deleted before the refresh attempt, so a failed
                        // refresh leaves nothing cached under this key.
                        if (tokenData.isExpired()) {
                            // If the token can be refreshed, the new instance is returned
                            UserLog.logDebug("LoginServiceImpl", "token expired -> refresh");

                            // Remove the expired token; the refreshed one is stored below.
                            tokenStore.delete(tokenData.getTokenId());

                            // Refresh token and return the new token
                            token = refreshToken(tokenData, authProvider);
                        } else {
                            // Recreate the AuthResult instance
                            token = new AuthResult(tokenData.getToken(), tokenData.getValidUntil(), authProvider.parseToken(tokenData.getTokenData()));

                            // The cached token is still valid and needs not be stored again
                            needsRefresh = true;
                        }
                    } else {
                        // We don't have a token at all at this point. Leave it to the code below
                        // to handle this.
                        token = null;
                    }

                    // No usable token
                    if (token == null) {
                        // This is reached both when nothing was cached and when refreshToken
                        // returned null because refresh was unsupported or failed.
                        UserLog.logErrorFormatted("LoginServiceImpl", "account not supported, need manual login");

                        // Perform logout to ensure we are in a valid state. Then throw the exception.
                        logout();
                        // logout() has already cleared every token and the logged-in flag. Later
                        // calls fail in requireLoggedIn until login() succeeds again.
                        throw new NotLoggedInException("Account not supported, need manual login.");
                    }

                    // Store the new token. The method is synchronized
                    if (!needsRefresh) {
                        // storeToken also revokes any still-valid old token under the same key
                        // before saving.
                        storeToken(authType, authProvider, token);
                    }

                    // Return token
                    return token;
                }
            } catch (RuntimeException e) {
                // A NumberFormatException cause leads to a re-authentication, anything else is passed on
                if(e.getCause() instanceof NumberFormatException) {
                    // Recovery path: refresh token candidates are searched for in the stored token
                    // data instead.
                    UserLog.logError("LoginServiceImpl", "authRequest matches NumberFormatException", e);
                    return reauthenticate(authType);
                }
                else {
                    UserLog.logError("LoginServiceImpl", "authRequest failed runtime exception", e);
                    // Other runtime failures propagate after logging. This includes the
                    // IllegalArgumentException for an unregistered authType.
                    throw e;
                }
            } catch (NotLoggedInException e) {
                // Log error
                UserLog.logError("LoginServiceImpl", "authRequest failed", e);

                // Throw exception
                throw e;
            }
        } finally {
            // End log block
            UserLog.endBlock();
        }
    }

    /**
     * Login to the service.
     *
     * @param authorizationCode authorization code to exchange for a single valid token
     * @throws NotLoggedInException problem with the AuthProvider
     */
    @Override
    public synchronized void login(String authorizationCode) throws VolleyError, NotLoggedInException {
        // This is checked before the main-thread test and before any state changes.
        if (authorizationCode == null) {
            throw new NullPointerException("authorizationCode must not be null");
        }

        // Volley-related: Must not be called from the app's main thread
        LoginSupport.checkNotMainThread();

        // An empty registry throws IllegalArgumentException, not NotLoggedInException.
        if (authProviders.size() == 0) {
            throw new IllegalArgumentException(String.format("No authentication provider defined. Forgot to call LoginService.registerAuthProvider()?"));
        }

        UserLog.logDebug("LoginServiceImpl", "mAuthProvider size: " + authProviders.size());

        Iterator keys = authProviders.keySet().iterator();
        keys.next();

        // Only the first registered provider is used
        String authType = authProviders.keySet().iterator().next();

        // This cannot throw, because authType was just taken from authProviders.
        AuthStrategy<?> authStrategy = getAuthProvider(authType);

        // Log
        UserLog.beginBlock();

        AuthResult authResult = null;
        // On VolleyError or RuntimeException the error is logged and rethrown. Changes made before
        // the failure, such as the logout below, are not rolled back.
        try {
            // Log a message
            UserLog.logDebug("LoginServiceImpl", ".login() of '%s'", authType);

            // Clear tokens and perform "local logout". Once the login was successful, we set the
            // "logged in" flag and trigger a login event.
            logout();

            // Log message
            UserLog.logDebug("LoginServiceImpl", "requesting token using '%s' [%s]", authType, authStrategy.getClass().getSimpleName());

            // Exchange the authorization code for a token
            authResult = ((AuthStrategy) authStrategy).refreshWithToken(requestQueue, authorizationCode);

            // fetch easyId and ensure it is present
            // A queue of its own: the shared one refuses token requests until the login is stored.
            // It is stopped once the answer is in, so its threads do not outlive the call.
            final RequestQueue easyIdQueue = Volley.newRequestQueue(context);
            final String easyId;
            try {
                easyId = ((AuthStrategy<?>) authStrategy).fetchEasyId(easyIdQueue, authResult.getToken());
            } finally {
                easyIdQueue.stop();
            }
            // A null easyId ends the call normally, with the user logged out, no token stored and
            // no event sent. Callers can only tell through isLoggedIn().
            if (easyId == null) {
                logout();
                return;
            } else {
                // store easyId for later use
                ((LoginStatePrefs) loginState).setUserId(easyId);
            }

            // Also set a logged in flag to store the fact that the user is logged in for the service.
            ((LoginStatePrefs) loginState).setLoggedIn(true);

            // Logged in. Store token
            storeToken(authType, authStrategy, authResult);

            // easyId is non-null here. An empty id is still stored and login succeeds, but no
            // EVENT_EASY_ID is sent.
            if (!TextUtils.isEmpty(easyId)) {
                broadcast(EVENT_EASY_ID, easyId, PARAM_EASY_ID);
            }

            // This is sent last, after the logged-in flag and the token have been written.
            broadcast(EVENT_LOGIN, VALUE_PASSWORD, PARAM_LOGIN_METHOD);
        } catch (VolleyError | RuntimeException e) {
            UserLog.logError("LoginServiceImpl", "login failed", e);

            throw e;
        } finally {
            // Clear log buffer
            UserLog.endBlock();
        }
    }

    /**
     * Logout.
     * <p/>
     * Cancel all the tokens, then clear the token store with {@link TokenStore#clear()}.
     *
     * @throws NotLoggedInException
     */
    @Override
    public synchronized void logout() throws NotLoggedInException {
        // Volley-related: Must not be called from the app's main thread
        LoginSupport.checkNotMainThread();

        // Log it
        UserLog.beginBlock();

        // Tokens are revoked before clear() because revocation reads each stored entry. A failed
        // revocation is logged inside cancelToken and does not stop the logout. authRequest and
        // reauthenticate call this while holding a provider lock, so code holding this object's
        // lock must not wait for a provider lock.
        try {
            UserLog.logDebug("LoginServiceImpl", ".logout()");

            // Cancel all tokens
            cancelAllTokens(tokenStore.getAll());

            // Clear token store
            tokenStore.clear();

            // Set logout and send a LOGOUT_EVENT event (if we were logged in, yet)
            if (((LoginStatePrefs) loginState).isLoggedIn()) {
                // Set logged out state
                ((LoginStatePrefs) loginState).preferences.edit().putBoolean("loggedIn", false).commit();

                // Send logout event
                broadcast(EVENT_LOGOUT, VALUE_LOGOUT_SINGLE, PARAM_LOGOUT_METHOD);
            }
        } catch (RuntimeException e) {
            UserLog.logError("LoginServiceImpl", "logout failed", e);
            throw e;
        } finally {
            // Clear log buffer
            UserLog.endBlock();
        }
    }

    /**
     * Getter for uid from authenticated client.
     *
     * @return uid for the logged in user
     */
    @Override
    @Nullable
    public String getUserId() {
        // This reads the key written by LoginStatePrefs.setUserId. logout() leaves that key in
        // place, so the last stored id keeps being returned.
        return ((LoginStatePrefs) loginState).preferences.getString("userId", null);
    }

    /**
     * Throws if the user is not logged in.
     *
     * @throws NotLoggedInException not logged in
     */
    private synchronized void requireLoggedIn() throws NotLoggedInException {
        // The flag is read from the preferences on every call. This NotLoggedInException carries no
        // message.
        if (!((LoginStatePrefs) loginState).isLoggedIn()) {
            throw new NotLoggedInException();
        }
    }

    /**
     * Broadcast user-specific event locally.
     *
     * @param intentName intent to send
     * @param paramValue value to include as a single extra with key <code>paramName</code>
     * @param paramName key to name the value
     */
    private void broadcast(String intentName, @Nullable String paramValue, String paramName) {
        // paramValue may be null; the extra is still added under paramName.
        Intent intent = new Intent(intentName);
        intent.putExtra(paramName, paramValue);
        // The broadcast goes through LocalBroadcastManager and is delivered only to receivers in
        // this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Get a specific AuthStrategy from the list of registered providers.
     *
     * @param authType type of authentication by AuthStrategy
     * @return specific AuthStrategy for the authType
     * @throws IllegalArgumentException AuthStrategy not registered
     */
    private AuthStrategy<?> getAuthProvider(String authType) {
        // Stored providers are never null, because registerAuthProvider calls getClass() on them,
        // so a containment check is enough.
        if (!authProviders.containsKey(authType)) {
            throw new IllegalArgumentException(String.format("No authentication provider defined for authType '%s'. Forgot to call LoginService.registerAuthProvider()?", authType));
        }

        return authProviders.get(authType);
    }

    /**
     * Store a token in the token store if it is not expired.
     * <p/>
     * An old, still valid token for the same key is cancelled first.
     *
     * @param authType
     * @param authProvider
     * @param authResult
     */
    private synchronized void storeToken(String authType, AuthStrategy<?> authProvider, AuthResult authResult) {
        // This must match the key that authRequest and reauthenticate look up, or stored tokens
        // are never found.
        String key = LoginSupport.formatAuthKey(authType, authProvider);

        // parseToken on the read path must accept whatever serializeToken writes here.
        TokenData tokenData = new TokenData(key, authResult.getToken(), ((AuthStrategy) authProvider).serializeToken(authResult.getTokenData()), authResult.getValidUntil());

        // An already-expired result is dropped: nothing is saved, and the old entry is neither
        // revoked nor replaced.
        if (!tokenData.isExpired()) {
            // Get old token for the authType
            TokenData oldTokenData = tokenStore.get(key);
            // Only a still-valid old token is revoked. An expired one is not sent to the provider.
            if (oldTokenData != null && !oldTokenData.isExpired()) {
                // Cancel an old token
                UserLog.logDebug("LoginServiceImpl", "found old token -> cancel");

                // Cancel the old token that will otherwise remain valid
                cancelToken(oldTokenData, authProvider);
            }

            UserLog.logDebug("LoginServiceImpl", "store new token, id=%s", key);

            // Store the auth token
            tokenStore.save(tokenData);
        }
    }

    /**
     * Cancel all tokens.
     *
     * @param tokens tokens to cancel
     */
    private void cancelAllTokens(List<TokenData> tokens) {
        UserLog.logDebug("LoginServiceImpl", "cancel all tokens");

        for (TokenData token : tokens) {
            String tokenId = token.getTokenId();
            // This recovers authType from "authType/tokenKey", for example "web/t1" gives "web".
            // It relies on registerAuthProvider rejecting '/' in authType.
            String authType = tokenId.split("/")[0];

            // Tokens whose authType has no registered provider are not revoked. logout's clear()
            // still removes them.
            if (!authProviders.containsKey(authType)) {
                continue;
            }

            AuthStrategy<?> authProvider = getAuthProvider(authType);

            // The result is ignored, so a failed revocation does not stop the loop.
            cancelToken(token, authProvider);
        }
    }

    /**
     * Cancel the token at the OAuth2 server if the AuthStrategy supports it.
     *
     * @param token        token
     * @param authProvider AuthStrategy for authenticating
     * @param <T>          The AuthStrategy token data class that might optionally be provided for token cancellation.
     * @return <code>true</code> if cancelled or unsupported, <code>false</code> on any other error
     */
    private <T> boolean cancelToken(TokenData token, AuthStrategy<T> authProvider) {
        UserLog.logDebug("LoginServiceImpl", "cancel token, id=%s", token.getTokenId());

        try {
            // An UnsupportedOperationException means the provider cannot revoke, and it counts as
            // success.
            authProvider.revokeToken(requestQueue, token.getToken(), authProvider.parseToken(token.getTokenData()));

            // OK
            return true;
        } catch (UnsupportedOperationException e) {
            // Log message, no exception
            UserLog.logDebug("LoginServiceImpl", "cancel not supported");

            // OK
            return true;
        } catch (Exception e) {
            // Log message, exception
            UserLog.logErrorFormatted("LoginServiceImpl", "error while cancelling token: %s", e.getMessage());

            // Every caller in this class ignores the return value.
            return false;
        }
    }

    /**
     * Refresh a token by using an {@link AuthStrategy}.
     *
     * @param token
     * @param authProvider
     * @return the refreshed token, or <code>null</code> if unsupported or failed
     */
    @Nullable
    private <T> AuthResult refreshToken(TokenData token, AuthStrategy<T> authProvider) {
        // Log
        UserLog.logDebug("LoginServiceImpl", "refresh token, id=%s", token.getTokenId());

        AuthResult newToken;

        try {
            // The stored string is parsed back into the provider's own type before refreshing.
            T serializedToken = authProvider.parseToken(token.getTokenData());

            // Any failure here, including the unsupported case, turns into null. authRequest then
            // logs out and throws NotLoggedInException.
            newToken = authProvider.refreshToken(requestQueue, serializedToken);
        } catch (UnsupportedOperationException e) {
            // Log message, no exception
            UserLog.logDebug("LoginServiceImpl", "refresh not supported");
            return null;
        } catch (Exception e) {
            // Log message, exception
            UserLog.logErrorFormatted("LoginServiceImpl", "error while refreshing token: %s", e.getMessage());
            return null;
        }
        return newToken;
    }

    /**
     * Re-authenticate with a refresh token candidate found in the stored token data.
     * <p/>
     * Called from {@link #authRequest(String)} when a NumberFormatException occurred.
     *
     * @param authType Refer to {@link #authRequest(String)}
     * @return Refer to {@link #authRequest(String)}
     * @throws NotLoggedInException no token could be obtained or no internet
     */
    private AuthResult reauthenticate(String authType) throws NotLoggedInException {
        // This runs only from authRequest's NumberFormatException path, with authRequest's log
        // block still open.
        try {
            // Acquire the AuthProvider. Throws an IllegalArgumentException if no authentication
            // provider has been registered for the given authType.
            AuthStrategy<?> authProvider = getAuthProvider(authType);

            // Perform re-authentication
            synchronized(authProvider) {
                // authorization
                AuthResult token;

                // Token key format: [authType]/[tokenKey]
                String key = LoginSupport.formatAuthKey(authType, authProvider);

                // Use cached token
                TokenData tokenData = tokenStore.get(key);
                // Candidates come from the raw serialized token data, so an entry without data
                // gives no token.
                if (tokenData != null && tokenData.getTokenData() != null) {
                    // Collect refresh token candidates from the stored token data
                    String[] refreshTokenCandidates = extractBetween(tokenData.getTokenData(), ":\"", "\",");

                    // Refresh the token using one of the refresh token candidates
                    token = refreshFromCandidates(authProvider, tokenData, refreshTokenCandidates);
                } else {
                    token = null;
                }

                // No usable token
                if (token == null) {
                    // The outcome matches authRequest: logout, then NotLoggedInException.
                    UserLog.logErrorFormatted("LoginServiceImpl", "account not supported, need manual login");

                    // Perform logout to ensure we are in a valid state. Then throw the exception.
                    logout();
                    throw new NotLoggedInException("Account not supported, need manual login.");
                }

                // Store token in the preferences
                storeToken(authType, authProvider, token);

                return token;
            }
        } catch (NotLoggedInException | RuntimeException e) {
            // A RuntimeException wrapping a VolleyError, as thrown by refreshFromCandidates,
            // becomes a NotLoggedInException about connectivity and is not logged. The NotLoggedInException
            // thrown inside the try is also caught here and rethrown after logging.
            if (e instanceof RuntimeException) {
                if (e.getCause() instanceof VolleyError) {
                    throw new NotLoggedInException("No active internet connection available!");
                } else {
                    UserLog.logError("LoginServiceImpl", "refresh failed runtime exception", e);
                    throw e;
                }
            } else {
                UserLog.logError("LoginServiceImpl", "refresh failed auth exception", e);
                throw e;
            }
        }
    }

    /**
     * Refresh the current token by using the first refresh token candidate that is neither the current
     * token nor "BEARER". The stored token is removed after the attempt.
     *
     * @param refreshTokenCandidates The list of refresh tokens to refresh the current token.
     * @return The new token, or <code>null</code> if none could be obtained
     * @throws RuntimeException wrapping a VolleyError
     */
    private AuthResult refreshFromCandidates(AuthStrategy<?> authProvider, TokenData tokenData, String[] refreshTokenCandidates) {
        // This stays null when no candidate qualifies, when authenticate is unsupported, or when a
        // non-Volley exception is caught.
        AuthResult newToken = null;

        // extractBetween returns null when nothing matched. Null or empty input returns null here
        // without touching the store.
        if (refreshTokenCandidates != null && refreshTokenCandidates.length > 0) {
            List<String> refreshTokenList = new ArrayList<String>(Arrays.asList(refreshTokenCandidates));

            // Next refresh token to use
            String refreshToken = null;
            // The first qualifying candidate wins, in the order the candidates appear in the
            // stored data.
            for (String currentToken : refreshTokenList) {
                // Don't use the current access token as the refresh token
                if (!currentToken.equals(tokenData.getToken()) && !currentToken.equals("BEARER")) {
                    refreshToken = currentToken;
                    break;
                }
            }

            // A candidate was found
            if (refreshToken != null) {
                UserLog.logDebug("LoginServiceImpl", "token expired -> refresh");
                UserLog.logDebug("LoginServiceImpl", "refresh token, id=%s", tokenData.getTokenId());

                try {
                    // The chosen candidate is passed to authenticate as the credential.
                    newToken = ((AuthStrategy) authProvider).authenticate(requestQueue, refreshToken);
                } catch (UnsupportedOperationException e) {
                    // Log message
                    UserLog.logDebug("LoginServiceImpl", "refresh not supported");
                } catch (VolleyError e) {
                    // Each VolleyError is rethrown as a RuntimeException with the error as its
                    // cause, and reauthenticate maps that to NotLoggedInException. This exit skips the
                    // delete below, so the stored token is kept; every other outcome removes it.
                    if (e instanceof NetworkError) {
                        throw new RuntimeException("Cannot connect to Internet...Please check your connection!", e);
                    } else if (e instanceof ServerError) {
                        throw new RuntimeException("The server could not be found. Please try again after some time!!", e);
                    } else if (e instanceof AuthFailureError) {
                        throw new RuntimeException("Cannot connect to Internet...Please check your connection!", e);
                    } else if (e instanceof ParseError) {
                        throw new RuntimeException("Parsing error! Please try again after some time!!", e);
                    } else if (e instanceof NoConnectionError) {
                        throw new RuntimeException("Cannot connect to Internet...Please check your connection!", e);
                    } else if (e instanceof TimeoutError) {
                        throw new RuntimeException("Connection TimeOut! Please check your internet connection.", e);
                    } else {
                        throw new RuntimeException(null, e);
                    }
                } catch (Exception e) {
                    // Log message, exception
                    UserLog.logErrorFormatted("LoginServiceImpl", "error while auto refreshing token: %s", e.getMessage());
                }

                // Remove the old token from the store
                tokenStore.delete(tokenData.getTokenId());
            }
        }

        return newToken;
    }

    /**
     * Collect all substrings of <code>in</code> that lie between <code>startTag</code> and <code>endTag</code>.
     *
     * @return the substrings, an empty array for empty input, or <code>null</code> if none were found or an argument is missing
     */
    public static String[] extractBetween(String in, String startTag, String endTag) {
        // Missing input or tags give null, which is distinct from the empty array returned for an
        // empty input.
        if (in == null || TextUtils.isEmpty(startTag) || TextUtils.isEmpty(endTag)) {
            return null;
        }

        int inLen = in.length();
        if (inLen == 0) {
            return EMPTY_STRINGS;
        }

        int numChars = 0;
        int endTagLen = endTag.length();
        int startTagLen = startTag.length();
        // Scanning stops once too few characters remain for an end tag to fit after the cursor.
        int inTest = inLen - endTagLen;

        String current;
        ArrayList<String> al = new ArrayList<String>();

        // Declarations
        int sIndex, eIndex;

        // Example: in = {"a":"x","b":"y"} with the tags :" and ", yields ["x"]. "y" is not
        // followed by ", so it is not collected.
        while (numChars < inTest) {
            // Substring existence. If not then break
            sIndex = in.indexOf(startTag, numChars);

            if (sIndex < 0) {
                break;
            }

            // Substring existence. If not then break
            eIndex = in.indexOf(endTag, (numChars = sIndex + startTagLen));

            if (eIndex < 0) {
                break;
            }

            current = in.substring(numChars, eIndex);
            al.add(current);

            // Continue after the end tag
            numChars = eIndex + endTagLen;
        }

        int alSize = al.size();
        // No matches give null, not EMPTY_STRINGS.
        return (alSize == 0) ? null : al.toArray(new String[alSize]);
    }

}
