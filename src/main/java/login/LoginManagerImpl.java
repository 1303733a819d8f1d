/*
 * Builds the working manager from a Configuration: it uses the configured request queue or a new
 * started one, creates a token store, and builds a LoginServiceImpl backed by LoginStatePrefs. It
 * then copies each registered auth and web auth provider into that service.
 */
package login;

import com.android.volley.RequestQueue;

import app.token.TokenStoreKt;
import app.token.TokenStore;
import auth.rakuten.AuthorizeUrl;
import auth.rakuten.AuthStrategy;

import java.util.Map;

class LoginManagerImpl extends LoginManager
{
    private final LoginService service;

    @Override
    public boolean isLoggedIn() {
        // The casts hold because LoginSupport.createService builds a LoginServiceImpl with
        // LoginStatePrefs. The flag is read from preferences on every call.
        return ((LoginStatePrefs) ((LoginServiceImpl) service).loginState).isLoggedIn();
    }

    public LoginManagerImpl(Configuration config) {

        RequestQueue requestQueue = config.requestQueue != null ? config.requestQueue : LoginSupport.createRequestQueue();
        TokenStore tokenStore = TokenStoreKt.createTokenStore(config.context);
        service = LoginSupport.createService(config.context, requestQueue, tokenStore);

        // Configuration keeps providers in a HashMap, so the order they reach the service follows
        // hash order, not call order, and login uses the first one. An empty authType, or one
        // containing '/', throws IllegalArgumentException here.
        for(Map.Entry<String, AuthStrategy<?>> e : config.authProviders.entrySet()) {
            String authType = e.getKey();
            AuthStrategy authStrategy = e.getValue();

            ((LoginServiceImpl) service).registerAuthProvider(authType, authStrategy);
        }

        for(Map.Entry<String, AuthorizeUrl> e : config.webAuthProviders.entrySet()) {
            String authType = e.getKey();
            AuthorizeUrl authorizeUrl = e.getValue();

            ((LoginServiceImpl) service).registerWebAuthProvider(authType, authorizeUrl);
        }
    }

    /**
     * Get the LoginService instance.
     *
     * @return LoginService
     */
    @Override
    public LoginService getService() {
        return service;
    }
}
