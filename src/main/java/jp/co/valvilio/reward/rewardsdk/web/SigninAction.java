/*
 * Signs a member in through two stages: a GET request fetches session parameters, then a hidden
 * WebView loads the sign-in page, injects the credentials by script, and judges the result by
 * which page finishes loading. startSignin stores the credentials and calls requestSigninParams.
 * onRequestResponse parses the reply into session and hands off to checkAndOpenPortal, which
 * validates and then calls loadSigninPage. SigninWebViewClient moves state from INIT to
 * LOADSUCCESS. It ends either in notifyFailure or, on the home page, in fetchMemberInfo, whose
 * SigninCallback reports success. Every caller of getInstance shares the same credentials, state,
 * session and WebView fields.
 */
package jp.co.valvilio.reward.rewardsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.data.config.Environment;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.data.member.MemberSession;
import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.util.HttpStatusUtils;
import jp.co.valvilio.reward.rewardsdk.util.RequestHeaders;
import jp.co.valvilio.reward.rewardsdk.network.request.ApiRequest;
import jp.co.valvilio.reward.rewardsdk.network.request.HttpMethod;
import jp.co.valvilio.reward.rewardsdk.network.request.ResponseParser;
import jp.co.valvilio.reward.rewardsdk.network.api.RewardApiClient;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;
import jp.co.valvilio.reward.rewardsdk.network.callback.ErrorCallback;
import jp.co.valvilio.reward.rewardsdk.network.callback.MissionDataCallback;
import jp.co.valvilio.reward.rewardsdk.network.callback.RequestErrorListener;
import jp.co.valvilio.reward.rewardsdk.network.callback.RequestResponseListener;
import jp.co.valvilio.reward.rewardsdk.exception.RequestException;

import org.json.JSONObject;

/**
 * Registers itself as both the response and the error listener of each ApiRequest, so request
 * results return through onRequestResponse and onRequestError.
 */
public class SigninAction implements RequestResponseListener, RequestErrorListener
{
    /**
     * The credentials are held from startSignin until reset nulls them; checkAndOpenPortal reports
     * 9999 if either one is null.
     */
    private String username;
    private String password;
    private WebView webView;
    private RakutenRewardSigninListener listener;
    private static SigninAction instance;
    /**
     * Drives the branches in onPageFinished; once it is SIGNINSUCCESS, notifyFailure no longer
     * calls the listener.
     */
    private SigninState state;
    /**
     * Set from the parsed parameter response; it supplies the injection script format and the
     * sign-in and error page URLs, so it must be set before the WebView reports a finished page.
     */
    private MemberSession session;
    /**
     * Held weakly so the singleton does not keep a Context alive; when it has been collected,
     * loadSigninPage does nothing.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Maps a request id to its in-flight ApiRequest; an id that is missing when a callback arrives
     * leads to error code 9999.
     */
    private Map<String, ResponseParser> pendingRequests = new ConcurrentHashMap<>();

    private SigninAction(final Context context)
    {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The instance is created only on the first call with a non-null context; later contexts are
     * ignored, and a null context before creation returns null.
     */
    public static synchronized SigninAction getInstance(final Context context)
    {
        if(instance == null && context != null)
        {
            instance = new SigninAction(context);
        }
        return instance;
    }

    public void setListener(RakutenRewardSigninListener listener)
    {
        this.listener = listener;
    }

    /**
     * Leaves state unchanged and does not notify the listener; a parameter request already in
     * flight stays in pendingRequests, and its response then reaches checkAndOpenPortal with null
     * credentials and reports 9999.
     */
    public void cancel()
    {
        if(webView != null)
        {
            webView.stopLoading();
        }
        reset();
    }

    public void startSignin(final String username, final String password)
    {
        this.username = username;
        this.password = password;
        state = SigninState.INIT;

        requestSigninParams();
    }

    /**
     * Each call creates a new WebView, which goes into the shared webView field used by cancel,
     * reset and failIfPageInvalid.
     */
    private void loadSigninPage()
    {
        Context context = getContext();
        if(context != null)
        {
            webView = WebViewFactory.createWebView(context, new SigninWebViewClient(), new SigninChromeClient());

            String signinUrl = null;
            try
            {
                signinUrl = new UrlBuilder()
                    .host(LocalizedStrings.getInstance().get("rewardhost"))
                    .port(LocalizedStrings.getInstance().get("rewardapiport"))
                    .path(LocalizedStrings.getInstance().get("rewardsignin"))
                    .build();

                // INIT makes the first finish of the sign-in page trigger credential injection.
                state = SigninState.INIT;
                webView.loadUrl(signinUrl, RequestHeaders.getHeaders());
            } catch(InvalidUrlException e)
            {
                Log.w("SigninAction", "Signin URL is invalid");
                notifyFailure(9999);
            }
        }
    }

    @Nullable
    private Context getContext()
    {
        return contextRef.get();
    }

    /**
     * Only SIGNINSUCCESS silences the listener; every call still ends in SIGNINFAIL and wipes the
     * WebView and credentials.
     */
    private void notifyFailure(int errorCode)
    {
        if (state != SigninState.SIGNINSUCCESS)
        {
            if (listener != null)
            {
                listener.onRakutenRewardSigninFailed(errorCode);
            }
        }
        state = SigninState.SIGNINFAIL;
        reset();
    }

    /**
     * The session format takes the escaped username and password as its two arguments, and the
     * formatted string is passed to loadUrl.
     */
    private void loadEscapedUrl(WebView view, String username, String password)
    {
        view.loadUrl(String.format(session.getInputScriptFormat(), escapeJs(username), escapeJs(password)));
    }

    /**
     * Backslashes are doubled first, so the ones added before quotes are not doubled again; for
     * example, a'b becomes a\'b and a\b becomes a\\b. Null becomes an empty string.
     */
    private String escapeJs(String str)
    {
        if (str == null)
        {
            return "";
        }
        return str.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"");
    }

    public class SigninWebViewClient extends WebViewClient
    {

        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            try
            {
                // The first finish of the sign-in page after INIT injects the credentials once and
                // moves the flow to LOADSUCCESS.
                if (state == SigninState.INIT && url.startsWith(session.getSigninPageUrl()))
                {
                    state = SigninState.LOADSUCCESS;
                    loadEscapedUrl(view, username, password);
                } else if (state == SigninState.LOADSUCCESS && url.startsWith(session.getSigninPageUrl()) && LocalizedStrings.getInstance().getEnvironment() == Environment.STG)
                {
                    loadEscapedUrl(view, username, password);
                } else if (state == SigninState.LOADSUCCESS && url.startsWith(session.getSigninErrorUrl()))
                {
                    notifyFailure(2001);
                } else if (state == SigninState.LOADSUCCESS && WebViewFactory.isHomeUrl(url))
                {
                    reset();
                    fetchMemberInfo();
                }
            } catch (InvalidUrlException e)
            {
                // Thrown when a page URL, such as the home URL, cannot be built.
                notifyFailure(9999);
            }
        }

        public void onPageStarted(WebView webView, String url, Bitmap icon)
        {
            Log.d("devtest", url);
            super.onPageStarted(webView, url, icon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failIfPageInvalid();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            // We should not capture POST events.
            if(request.getMethod() != null && request.getMethod().equals("POST"))
            {
                return;
            }

            failIfPageInvalid();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // On any environment other than STG, an SSL error ends the sign-in with code 1004.
            if (LocalizedStrings.getInstance().getEnvironment() == Environment.STG)
            {
                handler.proceed();
            } else
            {
                notifyFailure(1004);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            super.onReceivedHttpError(view, request, errorResponse);
            // We should not capture POST events.
            if(request.getMethod() != null && request.getMethod().equals("POST"))
            {
                return;
            }

            // Only statuses that HttpStatusUtils counts as errors lead to the page check.
            if(HttpStatusUtils.isErrorStatus(errorResponse.getStatusCode()))
            {
                failIfPageInvalid();
            }
        }

        /**
         * Checks the URL currently shown by the shared webView field, not the view argument; a
         * failure is reported only when that URL is neither the home page nor the staging sign-in
         * host, and a URL build failure also gives 1004.
         */
        private void failIfPageInvalid()
        {
            try {
                if(webView != null && !WebViewFactory.isHomeUrl(webView.getUrl()) && !isStagingUrl(webView.getUrl()))
                {
                    notifyFailure(1004);
                }
            } catch(InvalidUrlException e)
            {
                notifyFailure(1004);
            }
        }

        private boolean isStagingUrl(String url)
        {
            // Always false outside STG.
            return LocalizedStrings.getInstance().getEnvironment() == Environment.STG && url.contains("https://signin.example");
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.d("devtest", url);
            // On staging, the staging sign-in host is swapped for the regular one.
            if(LocalizedStrings.getInstance().getEnvironment() == Environment.STG &&
                    url.contains("stg.signin.example"))
            {
                view.stopLoading();
                url = url.replace("stg.signin.example", "signin.example");
                view.loadUrl(url);

                // Returning true tells the WebView that the swapped URL load replaces the original
                // navigation.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The request id is a random UUID. The request goes into pendingRequests before execute, so
     * its response can be matched when it arrives.
     */
    private void requestSigninParams()
    {
        try
        {
            String signinParamUrl = new UrlBuilder()
                    .host(LocalizedStrings.getInstance().get("rewardhost"))
                    .port(LocalizedStrings.getInstance().get("rewardapiport"))
                    .path(LocalizedStrings.getInstance().get("rewardinternalsso"))
                    .build();

            ApiRequest request = new ApiRequest(UUID.randomUUID().toString(), this, this);
            pendingRequests.put(request.getId(), request);
            request.execute(signinParamUrl, HttpMethod.GET);

        } catch(InvalidUrlException e)
        {
            Log.w("SigninAction", "Sign in parameter request URL is invalid");
            notifyFailure(9999);
        }
    }


    /**
     * A known id gives 1004 and is removed; an unknown id gives 9999.
     */
    @Override
    public void onRequestError(final String requestId, final RequestException requestException)
    {
        ResponseParser parser = pendingRequests.get(requestId);
        int errorCode = 1004;
        if(parser != null)
        {
            pendingRequests.remove(requestId);
        } else
        {
            errorCode = 9999;
        }

        notifyFailure(errorCode);
    }

    @Override
    public void onRequestResponse(final String requestId, final JSONObject jsonObject)
    {
        ResponseParser parser = pendingRequests.get(requestId);
        if(parser != null)
        {
            // The parser is cast to MemberSession, so the request registered in
            // requestSigninParams must parse into one.
            session = (MemberSession) parser.parse(jsonObject);
            pendingRequests.remove(requestId);

            checkAndOpenPortal();
        } else
        {
            notifyFailure(9999);
        }
    }

    /**
     * Returning false from each dialog hook leaves JavaScript alerts, confirms and prompts to the
     * WebView's default handling.
     */
    public class SigninChromeClient extends WebChromeClient
    {
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            return false;
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            return false;
        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            return false;
        }
    }

    /**
     * Checks run in order: an invalid app code gives 1003, missing credentials give 9999, and an
     * invalid session gives 1005. Only when all pass does it open the sign-in page.
     */
    public void checkAndOpenPortal()
    {
        if(RakutenReward.getInstance().getStatus() == Status.APPCODEINVALID)
        {
            notifyFailure(1003);
        } else if(username == null || password == null)
        {
            notifyFailure(9999);
        } else if(!session.isValid())
        {
            notifyFailure(1005);
        } else
        {
            // When isHostReachable returns false, member data is fetched first, and the sign-in
            // page opens only after that fetch calls back; a fetch error gives 1002.
            if(!RewardApiClient.isHostReachable(LocalizedStrings.getInstance().get("rewardhost")))
            {
                ActionManager.getInstance().fetchMemberData(false, new MissionDataCallback()
                {
                    @Override
                    public void rpgclientcallback()
                    {
                        loadSigninPage();
                    }
                }, new ErrorCallback()
                {
                    @Override
                    public void onError(final int errorCode)
                    {
                        Log.w("SigninAction", "Failed to get memberinformation when opening portal");
                        notifyFailure(1002);
                    }
                });
            } else
            {
                loadSigninPage();
            }
        }

    }

    /**
     * After the WebView reaches home, this refreshes member data with flag true; an invalid app
     * code gives 1001 instead.
     */
    private void fetchMemberInfo()
    {
        if(RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID)
        {
            ActionManager.getInstance().fetchMemberData(true, new SigninCallback(), new ErrorCallback()
            {

                @Override
                public void onError(int errorCode)
                {
                    // Opted-out members keep their current SDK status; otherwise a failed fetch
                    // marks the SDK OFFLINE before 1002 is reported.
                    if(!RakutenReward.getInstance().isOptedOut())
                    {
                        RewardSdkManager.getInstance().setStatus(Status.OFFLINE);
                    }
                    notifyFailure(1002);
                }
            });
        } else
        {
            notifyFailure(1001);
        }
    }

    /**
     * Runs when the post-sign-in member data fetch succeeds.
     */
    public class SigninCallback implements MissionDataCallback
    {

        @Override
        public void rpgclientcallback()
        {
            // From here on a later notifyFailure stays silent toward the listener.
            state = SigninState.SIGNINSUCCESS;
            // Opted-out members keep their current status; others become ONLINE.
            if(!RakutenReward.getInstance().isOptedOut())
            {
                RewardSdkManager.getInstance().setStatus(Status.ONLINE);
            }
            if(listener != null)
            {
                listener.onRakutenRewardSigninSuccess();
            }
        }
    }

    /**
     * Leaves state, session and pendingRequests as they are; only the WebView and credentials are
     * cleared.
     */
    private void reset()
    {
        if(webView != null)
        {
            webView.destroy();
        }
        webView = null;
        password = null;
        username = null;
    }

    public enum SigninState
    {
        INIT, LOADSUCCESS, LOADFAIL, SIGNINSUCCESS, SIGNINFAIL
    }
}
