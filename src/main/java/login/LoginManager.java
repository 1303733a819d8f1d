package login;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;

import auth.rakuten.AuthStrategy;
import auth.rakuten.AuthorizeUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the login service.
 */
public abstract class LoginManager
{
    /**
     * Starts as a placeholder whose methods throw IllegalStateException until
     * Configuration.initialize() replaces it. It is volatile so other threads see the replacement
     * without taking a lock.
     */
    public static volatile LoginManager INSTANCE = new UninitializedLoginManager();

    /**
     * Enable/disable logging
     * All log output only occurs if logging is enabled.
     * <p>
     * Exception: Errors are always logged.
     *
     * @param enabled
     */
    public static void setLoggingEnabled(boolean enabled)
    {
        // This is a global switch that UserLog.flush reads on every write. It gates debug output
        // only; error entries are written either way.
        UserLog.enabled = enabled;
    }

    /**
     * Builder pattern to configure and initialize the LoginManager
     *
     * @param context
     * @return Configuration
     * @throws NullPointerException if <code>context</code> is <code>null</code>.
     */
    @CheckResult(suggest = "jp.co.valvilio.sdtd.jp.co.rakuten.sdtd.user.LoginManager.Configuration#apply()")
    public static Configuration builder(Context context) {
        // A null context fails inside the Configuration constructor with a NullPointerException,
        // before anything is registered.
        return new Configuration(context);
    }

    /**
     * Get the LoginService from the the singleton instance.
     * <p>
     * <b>You need to call LoginManager.builder(...) and initialize() which returns this singleton instance.</b>
     *
     * @return LoginService
     * @throws IllegalStateException if the instance has not been initialized.
     */
    public abstract LoginService getService();

    /**
     * Check if the user is logged in.
     *
     * @return boolean
     */
    public abstract boolean isLoggedIn();

    /**
     * Builder for the {@link LoginManager}.
     */
    public static class Configuration {
        final Context context;
        @Nullable
        RequestQueue requestQueue = null;
        /**
         * A later registration for the same authType replaces the earlier one. LoginServiceImpl
         * receives these entries in this HashMap's iteration order, not in call order.
         */
        Map<String, AuthStrategy<?>> authProviders = new HashMap<>();
        /**
         * Same replace-on-duplicate rule as authProviders. No format check is done here or in
         * LoginServiceImpl.registerWebAuthProvider.
         */
        Map<String, AuthorizeUrl> webAuthProviders = new HashMap<>();

        /**
         * Builder pattern to configure and initialize the LoginManager
         */
        private Configuration(Context context) {
            // Only the application context is kept, so an Activity passed in is not held alive by
            // the singleton.
            this.context = context.getApplicationContext();
        }

        /**
         * Set a request queue that is used for the login requests. Defaults to a separate RequestQueue.
         *
         * @param requestQueue
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.jp.co.rakuten.sdtd.user.LoginManager.Configuration#apply()")
        public Configuration setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        /**
         * Register an authentification provider for an authType.
         *
         * @param authType
         * @param authStrategy
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.jp.co.rakuten.sdtd.user.LoginManager.Configuration#apply()")
        public Configuration registerAuthProvider(String authType, AuthStrategy<?> authStrategy) {
            authProviders.put(authType, authStrategy);
            return this;
        }

        /**
         * Register an AuthorizeUrl for authType
         * @param authType
         */
        public Configuration registerWebAuthProvider(String authType, AuthorizeUrl authorizeUrl) {
            webAuthProviders.put(authType, authorizeUrl);
            return this;
        }

        /**
         * Has no effect; logging is set with {@link LoginManager#setLoggingEnabled(boolean)}.
         *
         * @param enabled
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.jp.co.rakuten.sdtd.user.LoginManager.Configuration#apply()")
        public Configuration setDebug(boolean enabled) {
            return this;
        }

        /**
         * Create the singleton instance from this configuration.
         *
         * @return LoginManager
         * @throws IllegalStateException if the singleton instance has already been initialized.
         */
        public synchronized LoginManager initialize() {
            // Only a LoginManagerImpl counts as initialized, so the placeholder can be replaced
            // once. A second call throws, even from a different Configuration.
            if(INSTANCE instanceof LoginManagerImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }

            // The constructor builds the service and registers every provider before the instance
            // is assigned. If it throws, the placeholder stays in place.
            INSTANCE = new LoginManagerImpl(this);
            return INSTANCE;
        }
    }
}
