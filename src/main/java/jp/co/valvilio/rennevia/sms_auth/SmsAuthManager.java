/*
 * Global entry point. instance starts as this base manager, whose methods throw
 * IllegalStateException, and Configuration.apply replaces it with an InitializedSmsAuthManager
 * built from the collected settings. Callers must therefore call newBuilder, set values and apply
 * before anything reads instance. apply can succeed only once, because the replaced instance fails
 * the check on any later call.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;

import androidx.annotation.CheckResult;

import com.android.volley.RequestQueue;

public class SmsAuthManager {

    @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
    public static Configuration newBuilder(Context context){
        return new Configuration(context);
    }

    /**
     * volatile makes the replacement done in apply visible to threads that read instance without
     * locking.
     */
    public static volatile SmsAuthManager instance = new SmsAuthManager();

    public boolean isEnabled()
    {
        throwNotInitialized();

        // throwNotInitialized always throws, so this return is never reached.
        return false;
    }


    public AuthService getApiClient()
    {
        throwNotInitialized();

        return null;
    }

    public app.analytics.AuthTracker getTracker()
    {
        throwNotInitialized();

        return null;
    }

    public void checkStatus(AuthService.AuthCallback callback)
    {
        throwNotInitialized();
    }

    /**
     * Reports failed and erroneous SMS auth requests; the same tracker as getTracker.
     */
    public app.analytics.AuthTracker getErrorReporter()
    {
        // On the base manager this throws through getTracker; on the initialized manager it
        // returns the shared tracker.
        return getTracker();
    }

    public String getNoticeUrl()
    {
        throwNotInitialized();

        return null;
    }

    public static class Configuration
    {
        /**
         * Fields are package-private so InitializedSmsAuthManager can read them directly. Unset
         * strings stay null and enabled stays false.
         */
        String domain;

        boolean enabled;

        String appId;

        String appKey;

        String noticeUrl;

        RequestQueue requestQueue;

        final Context context;

        private Configuration(Context context)
        {
            // Keeps the application context, so a configuration started from an activity does not
            // hold on to that activity.
            this.context = context.getApplicationContext();
        }

        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setRequestQueue(RequestQueue requestQueue)
        {
            this.requestQueue = requestQueue;
            return this;
        }

        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration enable()
        {
            enabled = true;
            return this;
        }

        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setDomain(String domain)
        {
            this.domain = domain;
            return this;
        }

        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setNoticeUrl(String noticeUrl)
        {
            this.noticeUrl = noticeUrl;
            return this;
        }

        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setClientCredentials(String appId, String appKey)
        {
            this.appId = appId;
            this.appKey = appKey;
            return this;
        }

        public synchronized SmsAuthManager apply()
        {
            // Only one apply can succeed; later calls throw and leave the current manager in
            // place.
            if ((instance instanceof InitializedSmsAuthManager)) {
                throw new IllegalStateException("SmsAuthManager already initialized!");
            }
            instance = new InitializedSmsAuthManager(this);
            return instance;
        }
    }

    private static void throwNotInitialized() throws IllegalStateException
    {
        // Always throws; each base method that needs initialization calls this first.
        throw new IllegalStateException("Not initialized! Forgot to call " + SmsAuthManager.class.getName() + ".initialize(...) and .apply()?");
    }
}
