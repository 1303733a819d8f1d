/*
 * Runs a login flow inside a WebView. onCreate loads the URL that LoginManager returns for the
 * auth alias passed in the intent, and the WebViewClient then checks each navigation. When a URL
 * starts with the redirect prefix, the client reads the code query parameter and finishes. It
 * returns RESULT_OK with the code and a register flag, or RESULT_CANCELED when there is no code.
 * Links that are not https or are off the allowed host suffix open outside the app, and
 * IntentBuilder builds the starting intent with the alias and title extras.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.partnersdk.RPCManager;

import login.LoginManager;

public class LoginWebViewActivity extends AppCompatActivity
{
    /**
     * Read once in onCreate. It is used both for the login URL and for the redirect prefix lookup.
     */
    private String authAlias;
    private View progressView;
    private View errorView;
    private WebView webView;

    /**
     * Back moves through the WebView history first. Only when there is no history left does the
     * activity close, and it sets RESULT_CANCELED before calling super.
     */
    @Override
    public void onBackPressed()
    {
        if (webView.canGoBack())
            webView.goBack();
        else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @SuppressLint("setJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_login_webview_activity);

        webView = findViewById(R.id.user__webview);
        progressView = findViewById(R.id.user__webview_progress);
        errorView = findViewById(R.id.user__webview_error);

        // Reverses what onReceivedError did: hides the error view, shows the WebView and reloads
        // the page.
        findViewById(R.id.user__btn_webview_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.clearView();
                webView.reload();
            }
        });

        // The key must match the one IntentBuilder.build() writes. If the extra is missing,
        // authAlias is null.
        authAlias = getIntent().getStringExtra("rakuten.intent.extra.AUTH_ALIAS");

        Toolbar toolbar = findViewById(R.id.user__webview_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // IntentBuilder.build() always puts this extra, even when no title was set, so for
            // builder intents hasExtra is true and setTitle may receive null.
            if (getIntent().hasExtra("rpcsdk.intent.extra.TITLE"))
                actionBar.setTitle(getIntent().getStringExtra("rpcsdk.intent.extra.TITLE"));
        }

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);

        // Cookies are accepted through the shared CookieManager, so session cookies set by the
        // login pages are kept between page loads.
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new WebViewClient() {
            // Set to true once either forward URL starts loading and never reset, so any later
            // redirect in this activity reports register as true.
            private boolean register = false;

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend)
            {
                // When a page that came from a form POST is reloaded, the data is sent again
                // without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

                //QA時の時と本番で違うURL
                if (url.equals("https://grp03.id.valvilio.co.jp/rms/nid/locationfwd") ||
                        url.equals("https://stg.grp03.id.valvilio.co.jp/rms/nid/locationfwd"))
                    register = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Swaps the WebView for the error view. The refresh button swaps them back.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Leaves the certificate error to the default WebViewClient handling, which
                // cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Uri uri = Uri.parse(url);

                // The string returned for the alias is used as a URL prefix. A navigation that
                // starts with it is the login returning its result.
                String redirectPrefix = LoginManager.INSTANCE.getService().getRefreshToken(authAlias);

                if (url.startsWith(redirectPrefix)) {
                    // 認証コードを解析して、結果をリターン
                    String code = uri.getQueryParameter("code");

                    //code取れなかったらキャンセル
                    if (code != null) {
                        Intent result = new Intent();
                        result.putExtra("code", code);
                        result.putExtra("register", register);
                        setResult(RESULT_OK, result);
                    } else
                        setResult(RESULT_CANCELED);

                    // Returning true stops the WebView from loading the redirect URL itself, since
                    // the result has already been handed back.
                    finish();
                    return true;
                }

                // リンクを外部ブラウザで開く
                if (!uri.getScheme().equals("https") || !uri.getAuthority().endsWith("valvilio.co.jp")) {
                    // For example, an http link, or an https link on another host, goes to the
                    // system through ACTION_VIEW and is not loaded here.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }

                // Returning false lets the WebView load https pages on the allowed host suffix
                // itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // At 100 the bar slides up by its own height after 200 ms and is hidden when the
                // slide ends. Below 100, a hidden bar is shown and slides back after 500 ms, and
                // its end listener is cleared so it is not hidden again.
                if (newProgress == 100) {
                    progressView.animate()
                            .translationY(progressView.getHeight() * -1)
                            .setStartDelay(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                    super.onAnimationEnd(animation);
                                    progressView.setVisibility(View.GONE);
                                }
                            });
                } else if (progressView.getVisibility() == View.GONE) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.animate()
                            .translationY(0)
                            .setStartDelay(500)
                            .setListener(null);
                }
            }
        });

        // Loading starts only after both clients are set, so the first navigation already goes
        // through shouldOverrideUrlLoading and the progress handling.
        String loginUrl = LoginManager.INSTANCE.getService().getAccessToken(authAlias);

        webView.loadUrl(loginUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow finishes without setting a result, so the caller gets RESULT_CANCELED, the
        // default when none is set.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Setters can be called in any order. Each build() writes both extras into the same Intent
     * object and returns it.
     */
    public static class IntentBuilder
    {
        private final Intent intent;

        private String authAlias;
        private String title;

        public IntentBuilder(@NonNull Context context)
        {
            intent = new Intent(context, LoginWebViewActivity.class);
        }

        public Intent build()
        {
            intent.putExtra("rakuten.intent.extra.AUTH_ALIAS", authAlias);
            intent.putExtra("rpcsdk.intent.extra.TITLE", title);

            return intent;
        }

        public IntentBuilder setAuthAlias(String authAlias)
        {
            this.authAlias = authAlias;
            return this;
        }

        public IntentBuilder setTitle(String title)
        {
            this.title = title;
            return this;
        }
    }
}
