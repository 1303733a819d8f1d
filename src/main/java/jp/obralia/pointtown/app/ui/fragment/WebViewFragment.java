/*
 * Hosts a WebView that loads a URL from the fragment arguments or saved state, sets its cookie,
 * settings and user agent, and intercepts navigation to turn certain URLs into dialer,
 * reward-video, game-activity or external-app launches. Loading state kept by the web view client
 * (isLoading, mLastLoadUrl, pending_clear_backstack) is shared with the fragment. JavaScript calls
 * requested mid-load are queued until the page finishes, and history is cleared after a URL is
 * replaced through updateURLContent. Dependencies are injected in onCreateView, before
 * onActivityCreated loads the first page. File picks from the page go through an image chooser and
 * return in onActivityResult.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.regex.Pattern;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Constants;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.common.PointJsObject;
import jp.obralia.pointtown.app.common.RxBus;
import jp.obralia.pointtown.app.cooperation.Cooperation;
import jp.obralia.pointtown.app.eventbus.OnClickPlayRewardMovieButtonEvent;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.WebViewSettings;
import jp.obralia.pointtown.app.model.stepcounter.PositiveClickDelegate;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.BaseWebViewClient;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.util.BundleUtil;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.UIUtils;
import jp.obralia.pointtown.app.util.URLUtil;
import jp.obralia.pointtown.app.util.WebUtils;

/**
 * WebViewを表示するためのFragmentです。
 */
public class WebViewFragment extends BaseFragment {
    public static final String COOKIE_APP_TOKEN_KEY = "pt_app_token";

    public static final String SAVEDINSTANCE_URL_KEY = "currentURL";

    private View mView;

    private ProgressBar mProgressBar;

    public WebView mWebView;

    LoginUser loginUser;

    private String mUrl;
    /**
     * Set at each page start and passed with every intercepted URL to
     * Cooperation.isCooperationAppTargetUrl.
     */
    private String mLastLoadUrl;
    /**
     * Holds only the latest function name requested during a load; a second request before the
     * page finishes replaces the first.
     */
    private String mPendingToCallJavaScriptFunction;
    UserInfoApiClient userInfoApiClient;
    RemoteConfig remoteConfig;
    /**
     * Set by updateURLContent and consumed by the next onPageFinished, which clears the WebView
     * history once.
     */
    boolean pending_clear_backstack;
    /**
     * Set when a cooperation URL is intercepted; onResume plays the return animation once and
     * resets it.
     */
    private boolean isTransition = false;

    private static final int REQUEST_SELECT_FILE = 1;
    /**
     * The WebView's pending file-chooser answer, kept until onActivityResult or a newer chooser
     * request answers it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Starts true, so the tutorial-end check in shouldOverrideUrlLoading does nothing unless some
     * caller sets it false.
     */
    public boolean isFinishedTutorial = true;

    /**
     * True from onPageStarted until onPageFinished; callFunctionInJavaScript defers while it is
     * set.
     */
    public boolean isLoading;
    private boolean isViewCreated = false;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        final Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs mView from onCreateView, so it must not run before the view exists.
     */
    private void onViewErrorMessage(Boolean show) {
        LinearLayout error = (LinearLayout) mView.findViewById(R.id.error);
        error.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends Constants.CUSTOM_USER_AGENT only when the string does not already end with it.
     * Because onloadWebView runs on every load and writes the result back into the settings, this
     * keeps the suffix from stacking: "Base" becomes "Base" plus the suffix on the first load and
     * stays that way after.
     */
    private String getCustomUserAgent(WebView webView) {
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        if (!defaultUserAgent.endsWith(Constants.CUSTOM_USER_AGENT)) {
            return defaultUserAgent + Constants.CUSTOM_USER_AGENT;
        }
        return defaultUserAgent;
    }

    /**
     * Bound to the error layout's reload button with the URL that failed. Retrying goes through
     * updateURLContent, so the history is cleared once that page finishes.
     */
    public class ReloadClickListener implements View.OnClickListener {
        private final WebView webview;
        private final String failingUrl;

        public ReloadClickListener(WebView webview, String failingUrl) {
            this.webview = webview;
            this.failingUrl = failingUrl;
        }

        @Override
        public void onClick(View v) {
            // The WebView is made visible again only when the webview_visible preference allows
            // it, matching the INVISIBLE start set in onCreateView.
            if (Preference.getBoolean("webview_visible", true)) {
                webview.setVisibility(View.VISIBLE);
            }
            updateURLContent(failingUrl);
            onViewErrorMessage(false);
        }
    }

    /**
     * Replaces the current URL. If the view does not exist yet, only mUrl and the history-clear
     * flag are stored and nothing is loaded.
     */
    public void updateURLContent(String url) {
        pending_clear_backstack = true;
        mUrl = url;
        if (getView() != null) {
            onloadWebView(mUrl);
            if (mWebView != null) {
                if (Preference.getBoolean("webview_visible", true)) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
            onViewErrorMessage(false);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void onloadWebView(String url) {

        if (getView() == null) {
            return;
        }

        WebUtils.configureUserLoginCookie(false, loginUser);

        WebSettings settings = mWebView.getSettings();
        settings.setUserAgentString(getCustomUserAgent(mWebView));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        PtLogger.d("", "loadUrl: " + url);

        // A fresh client per load; it shares isLoading, mLastLoadUrl and the queued JavaScript
        // call with the fragment.
        mWebView.setWebViewClient(new PointWebViewClient(getActivity()));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                PointTownDialog dialog = PointTownDialog.newInstance()
                               .title(R.string.confirmation)
                               .message(message)
                               .positiveText(R.string.btn_yes)
                               .negativeText(R.string.btn_no)
                               .positive(new PositiveClickDelegate(result, 2))
                               .negative(() -> result.cancel());
                dialog.setCancelable(false);
                dialog.show(getActivity());

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                UIUtils.updateHorizontalProgress(getActivity(), mProgressBar, newProgress);
            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser still waiting is answered with null first, which cancels it, so only
                // one request stays open.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The picked image comes back in onActivityResult under REQUEST_SELECT_FILE.
                startActivityForResult(intent, REQUEST_SELECT_FILE);

                return true;
            }
        });
        // The pointJs bridge is added only when hosted by HomeActivity; the scripts run in
        // onPageFinished call window.pointJs.
        if (getActivity() instanceof HomeActivity) {
            mWebView.addJavascriptInterface(new PointJsObject((HomeActivity) getActivity()), "pointJs");
        }
        mWebView.loadUrl(url);
        // Stores the final user agent, suffix included, in preferences after the load starts.
        Preference.putString("user_agent", settings.getUserAgentString());
    }

    /**
     * Runs a global page function with no arguments through a javascript: URL, e.g. "refresh"
     * becomes "javascript:refresh()". While a page is loading, the name is queued and run from
     * onPageFinished instead.
     */
    public void callFunctionInJavaScript(String functionName) {
        if (isLoading) {
            mPendingToCallJavaScriptFunction = functionName;
        } else {
            String url = String.format("javascript:%s()", functionName);
            mWebView.loadUrl(url);
            PtLogger.i(WebViewFragment.class, "Loaded function: url={}", url);
        }
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }

    public class PointWebViewClient extends BaseWebViewClient {

        public PointWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            // isLoading must be cleared before the queued call below, or callFunctionInJavaScript
            // would queue it again instead of running it.
            isLoading = false;
            // Reads the content attribute of named meta elements on the page and hands the values
            // to the pointJs bridge.
            view.loadUrl("javascript:" + "window.pointJs.getPoint(document.getElementsByName('pointtown_android_point_num')[0].getAttribute('content'));");
            view.loadUrl("javascript:" + "window.pointJs.getGachaTicketValue(document.getElementsByName('pointtown_android_usapo_gacha_ticket_count')[0].getAttribute('content'));");

            if (!TextUtils.isEmpty(mPendingToCallJavaScriptFunction)) {
                callFunctionInJavaScript(mPendingToCallJavaScriptFunction);
                // Cleared after the call so each queued request fires once.
                mPendingToCallJavaScriptFunction = null;
            }
            if (pending_clear_backstack) {
                pending_clear_backstack = false;
                // Clearing here, after the replacement page has finished, stops Back from
                // returning to pages shown before updateURLContent.
                view.clearHistory();
            }

            super.onPageFinished(view, url);
            if (getActivity() != null)
                getActivity().setProgressBarIndeterminateVisibility(false);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            PtLogger.i(WebViewFragment.class, "onPageStarted: url={}", url);

            isLoading = true;

            if (getActivity() != null)
                getActivity().setProgressBarIndeterminateVisibility(true);
            // Recorded for the cooperation check in shouldOverrideUrlLoading.
            mLastLoadUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (getView() != null) {
                onViewErrorMessage(true);
                Button reloadButton = (Button) mView.findViewById(R.id.reload);
                reloadButton.setOnClickListener(new ReloadClickListener(view, failingUrl));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // チュートリアル完了判定
            if (!isFinishedTutorial && URLUtil.isEndTutorialWithoutHost(url)) {
                isFinishedTutorial = true;
                Preference.putBoolean("keyFinishedTutorial", true);
            }
            // 電話連携
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    PtLogger.e(WebViewFragment.class, e);
                }
                return true;
            }

            //設定画面はデバイストークン付きで開く
            if (url.contains("https://www.rewards-portal.example/ptu/sma/" + "setting.do")) {
                // Loads the settings page with the stored device token as a query parameter, in
                // place of the navigation the page asked for.
                String notificationSetting = "https://www.rewards-portal.example/ptu/sma/setting.do?deviceToken=" + loginUser.getFcm().storedToken();
                mWebView.stopLoading();
                mWebView.loadUrl(notificationSetting);
                return true;
            }
            //退会処理時のadjust計測
            if (url.contains("https://www.rewards-portal.example/ptu/sma/" + "mypage/retire/complete.do")) {
                Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
            }

            // 動画表示
            if (URLUtil.isMovieReward(url)) {
                RxBus.instanceOf().postEvent(new OnClickPlayRewardMovieButtonEvent());

                return true;
            }
            // Posts the same event as above, but carries the contentsId query parameter parsed as
            // an int.
            if (URLUtil.isAdfurikun(url)) {
                String contentsId = URLUtil.getParameter(url, "contentsId");
                RxBus.instanceOf().postEvent(new OnClickPlayRewardMovieButtonEvent(Integer.parseInt(contentsId)));

                return true;
            }

            // ゲーム遷移
            WebViewSettings webViewSettings = remoteConfig.getModel(RemoteConfig.ModelKey.webViewSettings, WebViewSettings.class);
            if (shouldOpenPath(webViewSettings.getGameLaunchUrlPathPatterns(), url.replace("https://www.rewards-portal.example", ""))) {
                Intent intent = new Intent(getActivity(), KgbWebViewActivity.class);
                intent.putExtra("kgb_url", url);
                startActivity(intent);
                return true;
            }

            // 外部アプリ遷移
            if (Cooperation.isCooperationAppTargetUrl(url, mLastLoadUrl, getActivity(), loginUser)) {
                // Loading is stopped and isTransition set, so onResume plays the return animation.
                isTransition = true;
                PtLogger.d("", "open browser url:" + url);
                mWebView.stopLoading();
                return true;
            }
            // Any non-web scheme is handed to the system as a VIEW intent. If no app can take it,
            // the error is logged and the WebView still does not load the URL.
            if (!URLUtil.isWebUrlScheme(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) { // 画面遷移に失敗した場合
                    PtLogger.e(WebViewFragment.class, e);
                } catch (IllegalStateException e) {
                    PtLogger.e(WebViewFragment.class, e);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Uses find, so a pattern matches anywhere in the string unless anchored; e.g. "/game/"
     * matches "/sp/game/1". An empty list returns false, and patterns are recompiled on every
     * call.
     */
    private boolean shouldOpenPath(List<String> patterns, String url) {
        for (String pattern : patterns) {
            if (Pattern.compile(pattern).matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //アプリ連携時は専用urlをロードする
        if (Cooperation.isCooperationAppTargetUrl(mUrl, getActivity(), loginUser)) {
            onloadWebView("https://www.rewards-portal.example/ptu/sma/home.do");
        } else {
            if (!mUrl.trim().equalsIgnoreCase("")) {
                onloadWebView(mUrl);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first because loginUser and remoteConfig are read by later loads and
        // navigation checks.
        getAppComponent().activityComponent().inject(this);
        mUrl = getArguments().getString("URL");

        // The saved URL is only a fallback for when the arguments carry none.
        if (savedInstanceState != null) {
            if (mUrl == null) {
                mUrl = BundleUtil.getString(savedInstanceState, SAVEDINSTANCE_URL_KEY, "");
            }
        }
        mView = inflater.inflate(R.layout.webview, container, false);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.web_view_horizontal_progress);
        mWebView = (WebView) mView.findViewById(R.id.web_view);
        // Remote debugging is turned on only for debuggable builds, tested through FLAG_DEBUGGABLE
        // on the application info.
        mWebView.setWebContentsDebuggingEnabled(
                (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (!Preference.getBoolean("webview_visible", true)) {
            // INVISIBLE rather than GONE keeps the WebView laid out while hidden.
            mWebView.setVisibility(View.INVISIBLE);
        }
        MobileAds.registerWebView(mWebView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cooperation finish
        if (isTransition && getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
            isTransition = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked content URI is wrapped in a one-element array. A null intent or data string
        // yields null, which the WebView takes as cancelled. The callback is then dropped so it is
        // answered only once.
        if(requestCode == REQUEST_SELECT_FILE) {
            Uri[] results = null;
            // Check that the response is a good one
            if(null == data || data.getDataString() == null) {
                results = null;
            } else {
                String dataString = data.getDataString();
                results = new Uri[]{Uri.parse(dataString)};
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(results);
            }
            mFilePathCallback = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView only when the argument URL is missing.
        outState.putString(SAVEDINSTANCE_URL_KEY, mUrl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reported through isViewCreated to callers that must wait for the view.
        isViewCreated = true;
    }
}
