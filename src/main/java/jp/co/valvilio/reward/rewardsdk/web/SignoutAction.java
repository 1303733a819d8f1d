/*
 * Signs a member out by loading the sign-out page in a hidden WebView and counting the first
 * finished load of the home page after INIT as success. signout checks that the host is reachable
 * and the app code valid, then loads the page. SignoutWebViewClient marks SIGNOUTSUCCESS on the
 * home page, drops the WebView and calls startSignout, which refetches member data;
 * SignoutCallback then sets the status and tells the listener. WebView and fetch errors all go
 * through notifyFailure, which reports each failure to the listener at most once and clears the
 * WebView.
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

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.data.config.Environment;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.util.HttpStatusUtils;
import jp.co.valvilio.reward.rewardsdk.util.RequestHeaders;
import jp.co.valvilio.reward.rewardsdk.network.api.RewardApiClient;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;
import jp.co.valvilio.reward.rewardsdk.network.callback.ErrorCallback;
import jp.co.valvilio.reward.rewardsdk.network.callback.MissionDataCallback;

public class SignoutAction
{
    private WebView webView;
    private static SignoutAction instance;
    private RakutenRewardSignoutListener listener;
    /**
     * Guards both onPageFinished and notifyFailure; it is shared by every caller of getInstance.
     */
    private SignoutState state;

    /**
     * The constructor is public, so instances made directly do not share getInstance's state or
     * listener.
     */
    public SignoutAction()
    {}

    public static synchronized SignoutAction getInstance()
    {
        if(instance == null)
        {
            instance = new SignoutAction();
        }
        return instance;
    }

    public void setListener(RakutenRewardSignoutListener listener)
    {
        this.listener = listener;
    }

    /**
     * The context is used only to create the WebView and is not stored. When the host is not
     * reachable or the app code is invalid, it fails at once with 1003.
     */
    public void signout(final Context context)
    {
        state = SignoutState.INIT;
        if(RewardApiClient.isHostReachable(LocalizedStrings.getInstance().get("rewardhost")) && RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID)
        {
            webView = WebViewFactory.createWebView(context, new SignoutWebViewClient(), new SignoutChromeClient());

            String signoutUrl = null;
            try
            {
                signoutUrl = new UrlBuilder()
                        .host(LocalizedStrings.getInstance().get("rewardhost"))
                        .port(LocalizedStrings.getInstance().get("rewardapiport"))
                        .path(LocalizedStrings.getInstance().get("rewardsignout"))
                        .build();

                state = SignoutState.INIT;
                webView.loadUrl(signoutUrl, RequestHeaders.getHeaders());
            } catch(InvalidUrlException e)
            {
                Log.w("SigninAction", "Sign out URL is invalid");
                notifyFailure(9999);
            }
        } else
        {
            notifyFailure(1003);
        }
    }

    /**
     * Called after the home page is reached, so state is already SIGNOUTSUCCESS here.
     */
    private void startSignout()
    {
        if(RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID)
        {
            ActionManager.getInstance().fetchMemberData(true, new SignoutCallback(), new ErrorCallback()
            {

                @Override
                public void onError(int errorCode)
                {
                    if(!RakutenReward.getInstance().isOptedOut())
                    {
                        RewardSdkManager.getInstance().setStatus(Status.OFFLINE);
                    }
                    // Resetting to INIT is needed because SIGNOUTSUCCESS would otherwise keep
                    // notifyFailure from telling the listener about 1002.
                    state = SignoutState.INIT;
                    notifyFailure(1002);
                }
            });
        } else
        {
            // Same reset as above, so the listener receives 1001.
            state = SignoutState.INIT;
            notifyFailure(1001);
        }
    }

    /**
     * Reports success without changing state, which stays SIGNOUTSUCCESS from onPageFinished.
     */
    public class SignoutCallback implements MissionDataCallback
    {

        @Override
        public void rpgclientcallback()
        {
            if(!RakutenReward.getInstance().isOptedOut())
            {
                RewardSdkManager.getInstance().setStatus(Status.ONLINE);
            }
            if(listener != null)
            {
                listener.onRakutenRewardSignoutSuccess();
            }
        }
    }

    /**
     * Only clears the WebView; state is unchanged and the listener is not notified.
     */
    public void cancel()
    {
        clearWebView();
    }

    /**
     * After SIGNOUTSUCCESS or SIGNOUTFAIL the listener is not told of failure. The state still becomes
     * SIGNOUTFAIL and the WebView is dropped.
     */
    private void notifyFailure(int errorCode)
    {
        if (state != SignoutState.SIGNOUTSUCCESS && state != SignoutState.SIGNOUTFAIL)
        {
            if (listener != null)
            {
                listener.onRakutenRewardSignoutFailed(errorCode);
            }
        }
        state = SignoutState.SIGNOUTFAIL;
        clearWebView();
    }

    /**
     * Returning false leaves JavaScript dialogs to the WebView's default handling.
     */
    public class SignoutChromeClient extends WebChromeClient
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

    public class SignoutWebViewClient extends WebViewClient
    {

        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            try
            {
                // Only the first home URL finish after INIT counts. SIGNOUTSUCCESS blocks repeats
                // and silences later WebView failure reports.
                if (state == SignoutState.INIT && WebViewFactory.isHomeUrl(url))
                {
                    state = SignoutState.SIGNOUTSUCCESS;
                    // The WebView is cleared before the member fetch, so later WebView callbacks
                    // from it find a null field.
                    clearWebView();
                    startSignout();
                }
            } catch(InvalidUrlException e)
            {
                Log.w("SigninAction", "Reward Top URL is invalid");
                notifyFailure(9999);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap facIcon)
        {
            super.onPageStarted(view, url, facIcon);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            notifyFailure(1004);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error)
        {
            super.onReceivedError(view, request, error);

            // We should not capture POST events.
            if(request.getMethod() != null && request.getMethod().equals("POST"))
            {
                return;
            }
            notifyFailure(1004);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error)
        {
            // On any environment other than STG, an SSL error fails the sign-out with 1004.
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

            // Only statuses that HttpStatusUtils counts as errors end the sign-out.
            if (HttpStatusUtils.isErrorStatus(errorResponse.getStatusCode())) {
                notifyFailure(1004);
            }
        }
    }

    /**
     * Stops loading before destroying, then nulls the field, so repeated calls do nothing.
     */
    private void clearWebView()
    {
        if (webView != null)
        {
            webView.stopLoading();
            webView.destroy();
        }
        webView = null;
    }
    
    public enum SignoutState {
        INIT, SIGNOUTSUCCESS, SIGNOUTFAIL
    }

}
