/*
 * Full-screen web screen. It loads the URL from the "kgb_url" extra into a WebView with
 * JavaScript, DOM storage and a custom user agent, after first setting the login cookie for the
 * injected user. A KgbJsObject is exposed to page scripts as kgbPointJs and removed in onDestroy.
 * Navigation stays in the WebView only for hosts that match the remote config's game allowed-host
 * list; any other host is handed to an external app through ACTION_VIEW. A full-screen indicator
 * shows until the first page finishes, a horizontal bar follows load progress, and back steps
 * through the WebView history before closing the screen.
 */
package jp.obralia.pointtown.app.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.safedk.android.utils.Logger;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.KgbJsObject;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.WebViewSettings;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.UIUtils;
import jp.obralia.pointtown.app.util.WebUtils;
import jp.obralia.pointtown.databinding.ActivityKgbWebViewBinding;

public class KgbWebViewActivity extends BaseActivity {

    /**
     * The same constant is used to register the interface and to remove it, so the two always
     * match.
     */
    private static final String JAVASCRIPT_INTERFACE_NAME = "kgbPointJs";

    @Inject LoginUser loginUser;

    public ActivityKgbWebViewBinding binding;

    /**
     * Shadows BaseActivity's field of the same name. KgbWebViewActivity_MembersInjector fills
     * both, and KgbWebViewClient reads this one.
     */
    @Inject RemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so BaseActivity's onCreate cannot use loginUser or
        // this class's remoteConfig.
        getAppComponent().activityComponent().inject(this);
        setContentView(R.layout.activity_kgb_web_view);
        // setUpWebView returns early unless binding is set, so this assignment must come before
        // that call.
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_kgb_web_view);

        // 画面全体のインジケーターを表示する
        binding.progressBar.setVisibility(View.VISIBLE);
        setUpWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the screen slides down when it leaves and slides up when it
        // appears.
        overridePendingTransition(R.anim.not_move, R.anim.slide_out_down);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.not_move);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The name must match the one passed to addJavascriptInterface.
        binding.kgbWebView.removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME);
    }

    /**
     * Ignores the view and closes the screen.
     */
    public void onClickBtnClose(@NonNull View view) {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        if (binding == null) {
            return;
        }

        String kgbUrl = getIntent().getStringExtra("kgb_url");
        // Runs before loadUrl so the first request already has the login cookie.
        WebUtils.configureUserLoginCookie(false, loginUser);

        WebSettings webViewSettings = binding.kgbWebView.getSettings();
        webViewSettings.setUserAgentString(
                WebUtils.getCustomUserAgent(binding.kgbWebView));
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.kgbWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // WebView loader
        binding.kgbWebView.setWebViewClient(new KgbWebViewClient(this));
        binding.kgbWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Updates the horizontal bar on each progress callback.
                UIUtils.updateHorizontalProgress(KgbWebViewActivity.this,
                        KgbWebViewActivity.this.binding.webViewHorizontalProgress, newProgress);
            }
        });
        // KGB 画面用の Javascript インターフェース
        binding.kgbWebView.addJavascriptInterface(new KgbJsObject(this), JAVASCRIPT_INTERFACE_NAME);
        binding.kgbWebView.loadUrl(kgbUrl);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so BaseActivity's back-press flag is never set on this screen.
        if (binding.kgbWebView.canGoBack()) {
            binding.kgbWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 許可されていないホストを外部アプリで開く KGB 画面用の WebViewClient
     */
    public class KgbWebViewClient extends BaseWebViewClient {

        public KgbWebViewClient(Context ctx) {
            super(ctx);
        }

        /**
         * Checks the bare host against each configured entry. An entry matches the host exactly,
         * ignoring case, or matches as a dot-prefixed suffix. A null host never matches.
         */
        private boolean canOpenWithWebView(String url) {
            if (url == null) {
                return false;
            }

            // アプリ内で開けるホストかチェックする
            for (String postfix : remoteConfig.getModel(RemoteConfig.ModelKey.webViewSettings,
                    WebViewSettings.class).getGameWebViewAllowedHosts()) {
                // Blank entries are skipped, so they match nothing.
                if (postfix == null || postfix.isEmpty()) {
                    continue;
                }
                String suffix = postfix.startsWith(".") ? postfix : "." + postfix;
                // Example: with entry "example.com" the suffix is ".example.com" (12 chars).
                // "games.example.com" (17) compares from offset 5 and matches. "badexample.com"
                // compares "dexample.com" and fails. An entry written as ".example.com" never
                // equals the bare host "example.com", and the negative offset makes regionMatches
                // false, so it matches subdomains only.
                if (url.equalsIgnoreCase(postfix)
                        || url.regionMatches(true, url.length() - suffix.length(),
                                suffix, 0, suffix.length())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Hosts that are not allowed, including a null host, go to an external app.
            if (!canOpenWithWebView(request.getUrl().getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                try {
                    startActivitySafely(KgbWebViewActivity.this, intent);
                } catch (ActivityNotFoundException e) {
                    PtLogger.e(KgbWebViewActivity.class, e);
                }
                // Returning true keeps the current page; stopLoading ends any load already in
                // progress.
                binding.kgbWebView.stopLoading();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 初回読み込みを判定する
            if (binding.progressBar.getVisibility() == View.VISIBLE) {
                binding.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The super call already sends the general error event, so each error produces two
            // analytics events, the general one and the KGB one.
            super.onReceivedError(view, request, error);
            PtLogger.w("", "KGB Web view load error. RequestURL:" + request.getUrl().toString()
                    + " ErrorCode:" + error.getErrorCode()
                    + " ErrorDescription:" + error.getDescription());
            Bundle params = new Bundle();
            params.putString("errorCode", Integer.toString(error.getErrorCode()));
            params.putString("URL", request.getUrl().toString());
            FirebaseAnalyticsUtils.sendEvent(
                    FirebaseAnalyticsUtils.Event.KGB_WEB_VIEW_RECEIVED_ERROR, params);
        }

        // SafeDK のログを出力してから startActivity を呼ぶ（intent が null なら何もしない）
        public void startActivitySafely(Context context, Intent intent) {
            // The fixed log line is written even when the intent is null. An
            // ActivityNotFoundException from startActivity reaches the caller, where
            // shouldOverrideUrlLoading catches it.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

}
