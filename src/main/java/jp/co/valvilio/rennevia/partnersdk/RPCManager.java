package jp.co.valvilio.rennevia.partnersdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.rennevia.partnersdk.api.model.GetPointResult;

/**
 * Main interaction class for using the SDK. Until {@link #initialize(Context)} and
 * {@link Configuration#apply()} have been called, every method throws an
 * {@link IllegalStateException}.
 */
public class RPCManager {

    /**
     * Starts as this base class, whose methods all throw; apply() swaps in RPCManagerImpl.
     * volatile so every thread sees the swap.
     */
    public static volatile RPCManager INSTANCE = new RPCManager();


    public boolean isLoggedIn() {
        throwNotInitialized();
        return false;
    }

    public String getSessionToken() {
        throwNotInitialized();
        return null;
    }

    public Intent newLoginIntent(@NonNull Context context) {
        throwNotInitialized();
        return null;
    }

    public Intent newSignupIntent(@NonNull Context context) {
        throwNotInitialized();
        return null;
    }

    public Intent newBarcodeIntent(@NonNull Context context) {
        throwNotInitialized();
        return null;
    }

    public boolean isSignupRequired() {
        throwNotInitialized();
        return false;
    }

    public boolean hasBarcodeAccess() {
        throwNotInitialized();
        return false;
    }

    public String getCurrentBarcodeNumber() {
        throwNotInitialized();
        return null;
    }

    public void getCurrentBarcodeNumberWithoutCache(RPCBarcodeListener listener) throws RPCNotLoggedInException {
        throwNotInitialized();
    }

    public void cancelGetCurrentBarcodeNumber() {
        throwNotInitialized();
    }

    @NonNull
    public RPCPointRequest getPointInformation(@NonNull RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        throwNotInitialized();
        return null;
    }

    @NonNull
    public RPCPointRequest getPointInformationWithoutCache(@NonNull RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        throwNotInitialized();
        return null;
    }

    public void logout(RPCLogoutListener listener) {
        throwNotInitialized();
    }

    public void logout() {
        throwNotInitialized();
    }

    public RequestQueue getRequestQueue() {
        throwNotInitialized();
        return null;
    }

    public Request requestBanner(Response.Listener<BannerResponse> listener, Response.ErrorListener errorListener) {
        throwNotInitialized();
        return null;
    }

    public Request requestPointInformation(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        throwNotInitialized();
        return null;
    }

    public PointCache getPointCache() {
        throwNotInitialized();
        return null;
    }

    /**
     * Always throws, so the return statements after each call are never reached.
     */
    private void throwNotInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call " + RPCManager.class.getName()
                + ".initialize(...) and .apply()?");
    }

    /**
     * Returns the configuration builder; {@link Configuration#apply()} must be called for
     * any of the settings to be used.
     *
     * @param appContext application context
     *
     * @return configuration builder
     */
    @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
    public static Configuration initialize(Context appContext) {
        // The builder keeps only the application context, so passing an Activity does not hold on
        // to it.
        return new Configuration(appContext);
    }

    /**
     * Configuration builder class allowing custom setup of parameters for this SDK.
     */
    public static class Configuration {
        /**
         * Flags default to false. Ids and secrets stay null until set, and apply() rejects any
         * that are still null, including nulls passed in explicitly.
         */
        boolean stagingEnabled = false;
        boolean debugEnabled = false;
        boolean signupDisabled = false;
        String serviceIdValue;
        String appClientId;
        String appClientSecret;
        String barcodeClientId;
        String barcodeClientSecret;
        final Context appContext;

        private Configuration(Context context) {
            appContext = context.getApplicationContext();
        }

        /**
         * @param enabled true to enable staging
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration staging(boolean enabled) {
            stagingEnabled = enabled;
            return this;
        }

        /**
         * @param enabled true to enable debugging
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration debug(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        /**
         * @param serviceId the service ID on record
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration serviceId(String serviceId) {
            serviceIdValue = serviceId;
            return this;
        }

        /**
         * Set the client ID / secret pair used for barcode requests.
         *
         * @param clientId client ID for obtaining authentication
         * @param clientSecret client secret for obtaining authentication
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration barcodeClient(String clientId, String clientSecret) {
            // A null for either value makes apply() throw.
            barcodeClientId = clientId;
            barcodeClientSecret = clientSecret;
            return this;
        }

        /**
         * Set the application client ID / secret pair.
         *
         * @param clientId clientId for obtaining authentication
         * @param clientSecret clientSecret for obtaining authentication
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration appClient(String clientId, String clientSecret) {
            appClientId = clientId;
            appClientSecret = clientSecret;
            return this;
        }

        /**
         * Disable Service Signup.
         *
         * @param disabled true to disable service signup
         * @return instance of this builder
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration disableSignup(boolean disabled) {
            signupDisabled = disabled;
            return this;
        }

        /**
         * Checks that all credentials and the service id are set and installs the
         * initialized manager.
         *
         * @return singleton instance of the manager.
         */
        public synchronized RPCManager apply() {

            // A second apply() throws: the manager can be initialized only once per process.
            if (INSTANCE instanceof RPCManagerImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }

            // Checked in order barcode, app, service id; the first one missing throws and INSTANCE
            // stays unchanged.
            if (barcodeClientId == null || barcodeClientSecret == null) {
                throw new IllegalStateException("Barcode client credentials not set. Did you forget to call barcodeClient()?");
            }

            if (appClientId == null || appClientSecret == null) {
                throw new IllegalStateException("Application client credentials not set. Did you forget to call appClient()?");
            }

            if (serviceIdValue == null) {
                throw new IllegalStateException("Service id not set. Did you forget to call serviceId()?");
            }

            // Reached only after every check passes.
            INSTANCE = new RPCManagerImpl(this);

            return INSTANCE;
        }
    }
}
