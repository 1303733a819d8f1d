/*
 * Base activity that shows a reward web page in a WebView, with a full-screen loading overlay and
 * a full-screen connection-error overlay on top of it. DefaultWebViewClient drives the overlays: a
 * page start for the sign-out URL shows the loading view, a clean page finish removes both
 * overlays, and load, resource and HTTP errors stop loading, swap the loading view for the error
 * view and send a JSON log to RakutenReward's web error listener. The shared hasLoadError flag
 * keeps a later onPageFinished from hiding the error view until retryClick clears it and reloads.
 * Subclasses must assign webView before calling configureWebView, loadUrl or any state save or
 * restore.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.util.RequestHeaders;
import jp.co.valvilio.reward.rewardsdk.util.ExemptUrls;
import jp.co.valvilio.reward.rewardsdk.util.WebErrorLogs;
import jp.co.valvilio.reward.rewardsdk.loading.ConnectionErrorView;
import jp.co.valvilio.reward.rewardsdk.loading.ErrorViewListener;
import jp.co.valvilio.reward.rewardsdk.ui.view.LoadingViewListener;
import jp.co.valvilio.reward.rewardsdk.loading.LoadingView;
import jp.co.valvilio.reward.rewardsdk.data.config.Environment;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;

import org.json.JSONException;

public class RakutenRewardBrowserBaseActivity extends DisplayActivity implements LoadingViewListener,
  ErrorViewListener  {
  protected WebView webView;
  protected LoadingView loadingView;
  protected ConnectionErrorView errorView;
  protected String url;
  /**
   * Returned by the static getLogTag so that inner classes can log under the same tag.
   */
  private String logTag = "RewardWebView";
  /**
   * Set by every error path and cleared only by retryClick or a sign-out page start; while it is
   * true, onPageFinished leaves the overlays in place.
   */
  protected boolean hasLoadError = false;

  public class DefaultChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
      return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
      return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }
  }

  public class DefaultWebViewClient extends WebViewClient {
    /**
     * Counts pages that have started but not finished. For example, two starts and one finish
     * leave it at 1. Every error path and a sign-out page start reset it to 0.
     */
    private int pendingPageCount = 0;

    @Override
    public void onReceivedError(WebView view, int errorCode, String
        description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);

      // Loading is stopped before the error view is shown, so that further page events from the
      // failed load are not processed behind the overlay.
      view.stopLoading();
      restartErrorView(RakutenRewardBrowserBaseActivity.this);

      try {
        String errorlog = WebErrorLogs.create(errorCode, description, failingUrl);
        if (RakutenReward.getInstance().getWebErrorListener() != null) {
          RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(errorlog);
        }
      } catch (JSONException e) {
        Log.w(RakutenRewardBrowserBaseActivity.this.getLogTag(RakutenRewardBrowserBaseActivity.this), "Errorlog format is wrong");
      }
      pendingPageCount = 0;
      hasLoadError = true;
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

      if (request == null || request.getUrl() == null
          || ExemptUrls.isExemptUrl(
          request.getUrl().toString()) ||
          ExemptUrls.isAuthUrl(
          request.getUrl().toString())) {
        return;
      }

      view.stopLoading();
      restartErrorView(RakutenRewardBrowserBaseActivity.this);

      try {
        String errorlog = WebErrorLogs.create(request, error);
        if (RakutenReward.getInstance().getWebErrorListener() != null) {
          RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(errorlog);
        }
      } catch (JSONException e) {
        Log.w(RakutenRewardBrowserBaseActivity.this.getLogTag(RakutenRewardBrowserBaseActivity.this), "Errorlog format is wrong");
      }
      pendingPageCount = 0;
      hasLoadError = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (pendingPageCount > 0) pendingPageCount--;

      if (!hasLoadError) {
        releaseErrorView(RakutenRewardBrowserBaseActivity.this);

        releaseLoadingView(RakutenRewardBrowserBaseActivity.this);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

      // Any URL that contains the localized rewardsignout string begins a fresh cycle. The error
      // state and count are cleared before the loading view is shown, so that the finish of this
      // page can remove the overlay.
      if (url.contains(LocalizedStrings.getInstance().get("rewardsignout"))) {
        pendingPageCount = 0;
        hasLoadError = false;

        showLoadingView();
      }
      pendingPageCount++;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);

      // A 404 response is ignored, and so is any error in the LOCAL environment; neither shows the
      // error view.
      if (errorResponse != null && errorResponse.getStatusCode() == 404) {
        return;
      }

      if (LocalizedStrings.getInstance().getEnvironment() == Environment.LOCAL) {
        return;
      }

      if (isExemptRequest(RakutenRewardBrowserBaseActivity.this, request)) {
        return;
      }

      view.stopLoading();
      restartErrorView(RakutenRewardBrowserBaseActivity.this);

      try {
        String errorlog = WebErrorLogs.create(request, errorResponse);
        if (RakutenReward.getInstance().getWebErrorListener() != null) {
          RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(errorlog);
        }
      } catch (JSONException e) {
        Log.w(RakutenRewardBrowserBaseActivity.this.getLogTag(RakutenRewardBrowserBaseActivity.this), "Errorlog format is wrong");
      }
      pendingPageCount = 0;
      hasLoadError = true;

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
      // The base WebViewClient implementation cancels the load. After that, both overlays are
      // removed, so no loading or error screen stays up.
      pendingPageCount = 0;
      super.onReceivedSslError(view, handler, error);
      releaseErrorView(RakutenRewardBrowserBaseActivity.this);

      releaseLoadingView(RakutenRewardBrowserBaseActivity.this);
    }
  }

  /**
   * For example, with no custom agent and a WebView default of X, the result is "X
   * RakutenRewardSDK/jp/5.0.2". A custom agent replaces X entirely but still gets the same suffix.
   */
  private void applyUserAgent() {
    String base = webView.getSettings().getUserAgentString();
    String custom = RakutenReward.getInstance().getCustomUserAgent();

    if (custom != null) {
      base = custom;
    }

    webView.getSettings().setUserAgentString(new StringBuilder(base).append
      (" RakutenRewardSDK/jp/").append(RakutenReward.getInstance().getVersion()).toString());
  }

  @SuppressWarnings("UnusedParameters")
  public Map<String, String> getExtraHeaders(Context context) {
    return RequestHeaders.getHeaders();
  }

  public static String getLogTag(RakutenRewardBrowserBaseActivity activity) {
    return activity.logTag;
  }

  /**
   * Creates at most one loading view; repeat calls while one is attached do nothing.
   */
  public void showLoadingView() {
    if (loadingView == null) {
      loadingView = new LoadingView(RakutenRewardBrowserBaseActivity.this, this);
      addFullscreenView(loadingView);
    }
  }

  /**
   * These static wrappers let the inner client classes reach private instance methods through an
   * explicit activity reference.
   */
  public static void releaseLoadingView(RakutenRewardBrowserBaseActivity activity) {
    activity.releaseLoadingView();
  }

  public static void restartErrorView(RakutenRewardBrowserBaseActivity activity) {
    activity.restartErrorView();
  }

  private void releaseLoadingView() {
    if (loadingView != null) {
      loadingView.detach();
      loadingView = null;
    }
  }

  public void configureWebView() {
    // Third-party cookies are accepted for this WebView. Mixed HTTP content on HTTPS pages is
    // always blocked, and text size is fixed so that the device font setting does not scale the
    // page.
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    applyUserAgent();
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
  }

  private void addFullscreenView(View view) {
    // Added with addContentView, so the overlay sits on top of the existing layout and fills it
    // rather than replacing it.
    addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }

  public void loadUrlWithHeaders(WebView webView, String url) {
    webView.loadUrl(url, getExtraHeaders(this));
  }

  public void loadUrl(String url) {
    webView.loadUrl(url, getExtraHeaders(this));
  }

  public static void releaseErrorView(RakutenRewardBrowserBaseActivity activity) {
    activity.releaseErrorView();
  }

  private boolean isExemptRequest(WebResourceRequest request) {
    String url = request.getUrl().toString();
    return ExemptUrls.isExemptUrl(url) ||
      ExemptUrls.isAuthUrl(url) || ExemptUrls.isStaticUrl(url);
  }

  public static boolean isExemptRequest(RakutenRewardBrowserBaseActivity activity, WebResourceRequest request) {
    return activity.isExemptRequest(request);
  }

  private void releaseErrorView() {
    if (errorView != null) {
      errorView.removeFromParent();
      errorView = null;
    }
  }

  /**
   * Order matters: the loading view is detached first, so the error view is the only overlay left.
   */
  private void restartErrorView() {
    releaseLoadingView();

    showErrorView();
  }

  private void showErrorView() {
    if (errorView == null) {
      errorView = new ConnectionErrorView(RakutenRewardBrowserBaseActivity.this, this);
      addFullscreenView(errorView);
    }
  }

  /**
   * Closing either overlay finishes the whole activity rather than only removing the overlay.
   */
  @Override
  public void closeErrorView() {
    finish();
  }

  @Override
  public void closeLoading() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The page address comes from the weburl intent extra and is kept in url for retryClick to
    // reload.
    url = getIntent().getStringExtra("weburl");
    // This must run before any content view is set, so subclasses should set their layout after
    // super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    // While the error view is showing, both the framework restore and the WebView restore are
    // skipped.
    if (errorView == null) {
      super.onRestoreInstanceState(savedInstanceState);
      webView.restoreState(savedInstanceState);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Nothing is saved while the error view is showing, including the framework's own view state,
    // so a recreated activity does not bring back the failed page.
    if (errorView == null) {
      super.onSaveInstanceState(outState);
      webView.saveState(outState);
    }
  }

  @Override
  public void retryClick() {
    releaseErrorView();
    showLoadingView();
    hasLoadError = false;
    loadUrl(url);
  }
}
