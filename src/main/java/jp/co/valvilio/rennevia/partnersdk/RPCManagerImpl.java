/*
 * Holds the SDK's live state after configuration and answers the RPCManager calls from it. The
 * constructor resolves the hosts, starts the shared request queue and initializes login, barcode,
 * SMS authentication and analytics against that queue, so each of them is ready once it returns.
 * Calls that need a user go through requireLoggedIn and throw before doing any work. Point fetches
 * share one PointCache, which logout clears, and barcode fetches keep their latest request in
 * barcodeRequest, which cancelGetCurrentBarcodeNumber cancels.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.Set;

import analytics.AnalyticsTracker;
import auth.rakuten.AuthorizeUrl;
import auth.rakuten.EngineAuthStrategy;
import barcode.BarcodeManager;
import jp.co.valvilio.rennevia.barcode.api.io.RPCSDKException;
import jp.co.valvilio.rennevia.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.rennevia.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.rennevia.partnersdk.web.RPCWebViewActivity;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;
import login.LoginManager;
import rennevia.api.BannerClient;
import rennevia.api.PointApiClient;
import rpc.prefs.RpcPreferences;
import session.SessionManager;

/**
 * The initialized SDK, installed by {@link RPCManager.Configuration#apply()}. It sets up the parts
 * that the SDK's screens use: one request queue whose network adds the user's token to each
 * token-carrying request and logs failures, the login with its "jid" token provider and "jid_web"
 * login page, the barcode API, SMS authentication and the analytics tracker.
 */
class RPCManagerImpl extends RPCManager {
    /**
     * Aliases under which the token provider and the login page are registered below.
     * newLoginIntent refers to WEB_AUTH_TYPE, so both places must use the same value.
     */
    private static final String AUTH_TYPE = "jid";
    private static final String WEB_AUTH_TYPE = "jid_web";
    /** Where the login page sends the authorization code; LoginWebViewActivity stops there. */
    private static final String LOGIN_REDIRECT_URL = "https://pointcard.example/sp/inc/app_sdk/login_callback/";
    /** Where the signup pages end; RPCWebViewActivity then finishes with RESULT_OK. */
    private static final String SIGNUP_REDIRECT_URL = "https://pointcard.example/sp/inc/app_sdk/signup_complete/";

    private final Context context;
    private final boolean signupDisabled;
    private final String serviceId;
    private final String idDomain;
    private final RequestQueue requestQueue;
    private final PointApiClient pointApiClient;
    private final BannerClient bannerClient;
    private final PointCache pointCache = new PointCache();
    /**
     * The latest barcode fetch, kept so that a new fetch or cancelGetCurrentBarcodeNumber can
     * cancel it; it stays set after its answer arrives.
     */
    private Request barcodeRequest;

    RPCManagerImpl(Configuration config) {
        context = config.appContext;
        signupDisabled = config.signupDisabled;
        serviceId = config.serviceIdValue;

        // The local server (server.url) stands in for every host when it is set.
        String localServer = System.getProperty("server.url");
        // A bare host for the login page builder, which takes a host, while idDomain adds the
        // https scheme. The server.url override reaches idDomain but not this host.
        String idHost = config.stagingEnabled ? "stg.auth.example" : "auth.example";
        idDomain = localServer != null ? localServer : "https://" + idHost;
        String pointDomain = localServer != null ? localServer
                : config.stagingEnabled ? "https://stg.points.example" : "https://points.example";
        // Staging reads the banners through the content API, which needs the content scope.
        Set<String> scopes = config.stagingEnabled ? PermissionScopes.CONTENT_SCOPES : PermissionScopes.BASE_SCOPES;

        // The queue itself caches nothing. Each request passes through LoggingNetwork, then
        // TokenNetwork, then BasicNetwork over HurlStack.
        requestQueue = new RequestQueue(new NoCache(),
                new LoggingNetwork(new TokenNetwork(new BasicNetwork(new HurlStack()))));
        // Started before the managers below receive the queue, so the requests they queue are
        // dispatched.
        requestQueue.start();

        LoginManager.setLoggingEnabled(config.debugEnabled);
        // The token provider and the web login page share the client id and scopes; only the token
        // provider is given the client secret.
        LoginManager.builder(context)
                .setRequestQueue(requestQueue)
                .registerAuthProvider(AUTH_TYPE, EngineAuthStrategy.builder()
                        .setDomain(idDomain)
                        .setClientCredentials(config.appClientId, config.appClientSecret)
                        .setScopes(scopes)
                        .build())
                .registerWebAuthProvider(WEB_AUTH_TYPE, AuthorizeUrl.builder()
                        .setHost(idHost)
                        .setClientId(config.appClientId)
                        .setScopes(scopes)
                        .setRedirectUri(LOGIN_REDIRECT_URL)
                        .setServiceId(serviceId)
                        .build())
                .initialize();

        // The barcode and SMS parts use a second pair of credentials and the point host, which
        // follows server.url just as idDomain does.
        BarcodeManager.builder(context)
                .setRequestQueue(requestQueue)
                .setDomain(pointDomain)
                .setCredentials(config.barcodeClientId, config.barcodeClientSecret)
                .setStaging(config.stagingEnabled)
                .build();

        SmsAuthManager.newBuilder(context)
                .setRequestQueue(requestQueue)
                .enable()
                .setDomain(pointDomain)
                .setClientCredentials(config.barcodeClientId, config.barcodeClientSecret)
                .apply();

        // Analytics sends through the same queue and network stack.
        AnalyticsTracker.init(context, requestQueue);

        // These two clients only build requests; requestBanner and requestPointInformation queue
        // them on requestQueue. The banner client gets only the staging flag, not the resolved
        // point host.
        pointApiClient = PointApiClient.builder().setDomain(pointDomain).build();
        bannerClient = BannerClient.builder().setStaging(config.stagingEnabled).build();
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.INSTANCE.isLoggedIn();
    }

    /**
     * The service id; the banner JSON lists each partner's banners under it.
     */
    @Override
    public String getSessionToken() {
        return serviceId;
    }

    @Override
    public Intent newLoginIntent(@NonNull Context context) {
        // Opens the page registered under WEB_AUTH_TYPE; the activity stops when that page
        // redirects to LOGIN_REDIRECT_URL.
        return new LoginWebViewActivity.IntentBuilder(context)
                .setAuthAlias(WEB_AUTH_TYPE)
                .setTitle(context.getString(R.string.rpcsdk_r_point_card_title))
                .build();
    }

    @Override
    public Intent newSignupIntent(@NonNull Context context) {
        // path() replaces any path already present in idDomain, and appendQueryParameter encodes
        // the service id and the return address into service_id and return_url on the id host's
        // engine/signup page.
        Uri signupPage = Uri.parse(idDomain).buildUpon()
                .path("engine/signup")
                .appendQueryParameter("service_id", serviceId)
                .appendQueryParameter("return_url", SIGNUP_REDIRECT_URL)
                .build();
        // The redirect extra key must match what RPCWebViewActivity reads; it makes the activity
        // finish when the signup pages reach SIGNUP_REDIRECT_URL.
        return new Intent(context, RPCWebViewActivity.class)
                .setData(signupPage)
                .putExtra(RPCWebViewActivity.EXTRA_TITLE, context.getString(R.string.rpcsdk_r_point_card_title))
                .putExtra("rpcsdk.intent.extra.REDIRECT_URL", SIGNUP_REDIRECT_URL);
    }

    @Override
    public Intent newBarcodeIntent(@NonNull Context context) {
        return new Intent(context, RPCBarcodeActivity.class);
    }

    @Override
    public boolean isSignupRequired() {
        return !signupDisabled;
    }

    @Override
    public boolean hasBarcodeAccess() {
        // Requires a logged-in user who has also accepted the terms, read from preferences on
        // every call.
        return isLoggedIn() && new RpcPreferences(context).getTermsConditions();
    }

    @Override
    public String getCurrentBarcodeNumber() {
        // Returns the barcode repository's stored number without a network call; logout resets
        // that repository.
        return BarcodeManager.INSTANCE.getBarcodeRepository().getBarcodeNumber();
    }

    @Override
    public void getCurrentBarcodeNumberWithoutCache(final RPCBarcodeListener listener) throws RPCNotLoggedInException {
        // Checked before the cancel, so a call without a login throws and leaves an earlier fetch
        // running.
        requireLoggedIn();
        // Cancelling first keeps one fetch in flight, since Volley delivers nothing to a cancelled
        // request's listeners.
        cancelGetCurrentBarcodeNumber();
        barcodeRequest = BarcodeManager.INSTANCE.fetchBarcode(new Response.Listener<OTBNumberInfo>() {
            @Override
            public void onResponse(OTBNumberInfo response) {
                // Success needs result_status.value to equal exactly SUCCESS; a missing status or
                // any other value goes to the error branch.
                if (response.getResultStatus() != null && "SUCCESS".equals(response.getResultStatus().getValue())) {
                    listener.onSuccess(response.getBarcodeNumber());
                } else {
                    // The detail value serves as both code and message, e.g. result_detail
                    // {"value":"X"} gives an exception with code X and message X. With no request
                    // or response attached, no HTTP status is available.
                    String detail = response.getResultDetail() == null ? null : response.getResultDetail().getValue();
                    listener.onError(new RPCSDKException(detail, detail, null, null, null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures pass to the listener unchanged.
                listener.onError(error);
            }
        });
    }

    @Override
    public void cancelGetCurrentBarcodeNumber() {
        if (barcodeRequest != null) {
            barcodeRequest.cancel();
            barcodeRequest = null;
        }
    }

    @NonNull
    @Override
    public RPCPointRequest getPointInformation(@NonNull RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        requireLoggedIn();
        // The task gets the shared pointCache, the one logout clears; the WithoutCache variant
        // passes null instead.
        return new PointFetchTask(pointApiClient, requestQueue, pointCache, listener);
    }

    @NonNull
    @Override
    public RPCPointRequest getPointInformationWithoutCache(@NonNull RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        requireLoggedIn();
        return new PointFetchTask(pointApiClient, requestQueue, null, listener);
    }

    /**
     * Forgets the cached points and barcode at once, then cancels the tokens and ends the session.
     */
    @Override
    public void logout(final RPCLogoutListener listener) {
        // Both are cleared synchronously before the session call, so they are gone even if the
        // logout request fails.
        pointCache.clear();
        BarcodeManager.INSTANCE.getBarcodeRepository().reset();
        SessionManager.logout(new SessionManager.SessionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The listener may be null, since logout() passes null.
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) listener.onError(e);
            }
        });
    }

    @Override
    public void logout() {
        logout(null);
    }

    @Override
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public Request requestBanner(Response.Listener<BannerResponse> listener, Response.ErrorListener errorListener) {
        // queue() adds the request and returns it so the caller can cancel it.
        return bannerClient.newBannerRequest(listener, errorListener).queue(requestQueue);
    }

    @Override
    public Request requestPointInformation(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        return pointApiClient.newGetPointRequest(listener, errorListener).queue(requestQueue);
    }

    @Override
    public PointCache getPointCache() {
        return pointCache;
    }

    /**
     * Shared guard for the calls that need a user; callers catch RPCNotLoggedInException, as
     * PointsFragment does by starting the login again.
     */
    private void requireLoggedIn() throws RPCNotLoggedInException {
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }
    }
}
