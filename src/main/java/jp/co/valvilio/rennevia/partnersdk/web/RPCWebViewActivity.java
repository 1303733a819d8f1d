/*
 * Hosts a WebView that loads getUrl(), shows a top progress bar that slides away once loading
 * reaches 100, and swaps in an error view with a refresh button when a load fails. If the Intent
 * carries the redirect-URL extra, any navigation whose URL contains it finishes the Activity with
 * RESULT_OK. Subclasses change the start page by overriding getUrl and intercept navigations by
 * overriding shouldOverrideUrl, which the WebViewClient consults. Back steps through the WebView
 * history before leaving with RESULT_CANCELED.
 */
package jp.co.valvilio.rennevia.partnersdk.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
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

/**
 * The main class to handle generic web views in the SDK. <br>
 * This Activity must be populated by providing a Uri for a URL with intent's data. <br>
 * EXTRA_TITLE can be set to provide the Activity's title. <br>
 */
public class RPCWebViewActivity extends AppCompatActivity {
  /** A key for extra data passed to set the Activity's Title. */
  public static final String EXTRA_TITLE = "rpcsdk.intent.extra.TITLE";
  /**
   * Private key, so only code in this class reads it; when the extra is absent, redirectUrl stays
   * null and no redirect check happens.
   */
  private static final String EXTRA_REDIRECT_URL = "rpcsdk.intent.extra.REDIRECT_URL";

  protected WebView webView;
  private String redirectUrl;
  private View progressView;
  private View errorView;

  /**
   * Returns the current URL for the WebView.
   * @return  The URL to be set for the WebView.
   */
  public String getUrl() {
    // Returns the Intent's data Uri as a string, or null when the Intent has no data.
    return getIntent().getDataString();
  }

  /**
   * Called before the WebView loads the given Url; finishes the Activity with RESULT_OK
   * when the Url contains the redirect URL.
   * @param webView   WebView reference.
   * @param url       Url to load.
   * @return          True if the navigation is cancelled.
   */
  public boolean shouldOverrideUrl(@NonNull WebView webView, @NonNull String url) {
    // A substring match, so the redirect URL can appear anywhere in the URL, for example inside a
    // query parameter, and still end the Activity.
    if(redirectUrl != null && url.contains(redirectUrl)) {
      setResult(Activity.RESULT_OK);
      finish();
    }

    // Returning false lets the WebView keep loading the URL, even when the Activity is already
    // finishing.
    return false;
  }

  @Override
  public void onBackPressed() {
    // Back goes through page history first; only on the first page does it leave the Activity with
    // RESULT_CANCELED.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      setResult(Activity.RESULT_CANCELED);
      super.onBackPressed();
    }
  }

  @SuppressLint("setJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rpcsdk_webview);
    webView = findViewById(R.id.rpcsdk_webview);
    progressView = findViewById(R.id.rpcsdk_webview_progress);
    errorView = findViewById(R.id.rpcsdk_webview_error);

    findViewById(R.id.rpcsdk_btn_webview_refresh).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reload(RPCWebViewActivity.this);
      }
    });

    Toolbar toolbar = findViewById(R.id.rpcsdk_webview_toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      if (getIntent().hasExtra(EXTRA_TITLE)) {
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
      }
    }
    // Read once here and kept in a field, so shouldOverrideUrl can check every later navigation
    // against it.
    redirectUrl = getIntent().getStringExtra(EXTRA_REDIRECT_URL);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // LOAD_NO_CACHE makes every load, including reloads, fetch from the network.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error view replaces the WebView; reload() reverses both visibility changes before it
        // reloads the page.
        getErrorView(RPCWebViewActivity.this).setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Calling super keeps WebViewClient's default handling, which cancels the load on an SSL
        // error.
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Delegating here means a subclass's shouldOverrideUrl decides each navigation; returning
        // true stops the WebView from loading the URL.
        return RPCWebViewActivity.this.shouldOverrideUrl(view, url);
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        // At 100, the bar slides up by its own height after 200 ms and is then set GONE. Any lower
        // value while the bar is GONE shows it again and slides it back to 0 after 500 ms.
        if (progress == 100) {
          getProgressView(RPCWebViewActivity.this).animate()
              .translationY(getProgressView(RPCWebViewActivity.this).getHeight() * -1)
              .setStartDelay(200)
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  super.onAnimationEnd(animation);
                  getProgressView(RPCWebViewActivity.this).setVisibility(View.GONE);
                }
              });
        } else if (getProgressView(RPCWebViewActivity.this).getVisibility() == View.GONE) {
          // setListener(null) clears the earlier end listener, so the end of this slide-in does
          // not hide the bar again.
          getProgressView(RPCWebViewActivity.this).setVisibility(View.VISIBLE);
          getProgressView(RPCWebViewActivity.this).animate()
              .translationY(0)
              .setStartDelay(500)
              .setListener(null);
        }
      }
    });

    // The first load starts only after both clients are set, so its progress and errors reach
    // them.
    webView.loadUrl(getUrl());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Finishes without calling setResult, so the caller gets whatever result was set earlier,
        // or RESULT_CANCELED if none was.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
  /**
   * A static helper, so the click listener can reach the private views; it clears the error state
   * before reloading the page.
   */
  public static void reload(RPCWebViewActivity rpcWebViewActivity) {
    rpcWebViewActivity.errorView.setVisibility(View.GONE);
    rpcWebViewActivity.webView.setVisibility(View.VISIBLE);
    rpcWebViewActivity.webView.clearView();
    rpcWebViewActivity.webView.reload();
  }

  public static View getErrorView(RPCWebViewActivity rpcWebViewActivity) {
    return rpcWebViewActivity.errorView;
  }

  public static View getProgressView(RPCWebViewActivity rpcWebViewActivity) {
    return rpcWebViewActivity.progressView;
  }
}
