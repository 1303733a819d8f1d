/*
 * Shows one of two fixed web pages in a WebView, picked by a ContentType in the launching intent,
 * under remote-config rules for navigation and brightness. onCreate reads the content type and
 * calls setUpSetting to load the allowed and high-brightness URL prefix lists; setUpWebView then
 * attaches a client and loads the start URL. Links outside the allowed prefixes go to an external
 * ACTION_VIEW handler. After each page load and on resume, updateBrightness sets full brightness
 * for high-brightness pages and otherwise restores the brightness captured at creation, which
 * onStop also restores.
 */
package jp.obralia.pointtown.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.TPointMobileTCardSettings;
import jp.obralia.pointtown.app.util.EnvironmentHelper;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.WebUtils;
import jp.obralia.pointtown.databinding.ActivityTpointMobileTcardWebViewBinding;

public class TPointMobileTCardWebViewActivity extends BaseActivity {

    /**
     * Each constant pairs a start URL with a title string resource; being an enum, it is
     * Serializable and can travel as the EXTRA_PARAM extra.
     */
    public enum ContentType {
        BARCODE("https://www.rewards-portal.example/ptu/sma/tpoint/mobile-tcard/barcode", R.string.t_point_mobile_t_card_barcode_title),
        COUPON("https://www.rewards-portal.example/ptu/sma/tpoint/mobile-tcard/coupon", R.string.t_point_mobile_t_card_coupon_title);
        public final String urlString;
        public final int titleResourceId;

        ContentType(final String urlString, final int titleResourceId) {
            this.urlString = urlString;
            this.titleResourceId = titleResourceId;
        }
    }

    public ActivityTpointMobileTcardWebViewBinding binding;
    public static final String EXTRA_PARAM = "TPointMobileTCard_EXTRA_PARAM";
    private String initialUrlString;
    /**
     * Filled once in setUpSetting. If the remote settings can't be read it stays empty, and every
     * intercepted navigation then opens externally.
     */
    private final ArrayList<String> allowedURLStrings = new ArrayList<>();
    private final ArrayList<String> highBrightnessURLStrings = new ArrayList<>();
    /**
     * Window brightness captured in onCreate before any change; unboxed when restored.
     */
    private Float initialBrightness;

    /**
     * Hides the progress bar after a finished load. In debug builds it answers HTTP auth
     * challenges with fixed credentials instead of the base handling.
     */
    public class TPointMobileTCardWebViewClient extends BaseWebViewClient {

        public TPointMobileTCardWebViewClient(final Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            if (binding.progressBar.getVisibility() == View.VISIBLE) {
                binding.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
            if (EnvironmentHelper.isDebugBuild()) {
                handler.proceed("YOUR_AUTH_USER", "YOUR_AUTH_PASSWORD");
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }
    }

    @Inject
    LoginUser loginUser;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAppComponent().activityComponent().inject(this);

        setContentView(R.layout.activity_tpoint_mobile_tcard_web_view);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tpoint_mobile_tcard_web_view);
        getActionBarManager().setElevation(0).setUpBackButton().commit();

        initialBrightness = getWindow().getAttributes().screenBrightness;

        // The launching intent must carry a ContentType under EXTRA_PARAM; it supplies both the
        // start URL and the title.
        final ContentType contentType = (ContentType) getIntent().getSerializableExtra(EXTRA_PARAM);
        this.initialUrlString = contentType.urlString;
        setTitle(contentType.titleResourceId);

        // Settings are read before the WebView is set up, so the prefix filters apply from the
        // first navigation.
        setUpSetting();
        setUpWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        if (binding == null) {
            return;
        }
        // Called before loadUrl so its effect is in place for the first request.
        WebUtils.configureUserLoginCookie(false, loginUser);
        BaseWebViewClient webViewClient = new TPointMobileTCardWebViewClient(this) {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                updateBrightness();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // Example: with allowed prefix P, a URL starting with P loads here. Any other URL
                // opens through ACTION_VIEW, loading stops, and returning true keeps the WebView
                // from loading it.
                if (!allowAccessInWebView(request.getUrl())) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    TPointMobileTCardWebViewActivity.this.startActivity(intent);
                    binding.tpointMobileTcardWebView.stopLoading();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        };
        final WebSettings settings = binding.tpointMobileTcardWebView.getSettings();
        settings.setUserAgentString(WebUtils.getCustomUserAgent(binding.tpointMobileTcardWebView));
        settings.setJavaScriptEnabled(true);
        binding.tpointMobileTcardWebView.setWebViewClient(webViewClient);
        binding.tpointMobileTcardWebView.loadUrl(this.initialUrlString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current page's brightness, since onStop restored the initial value.
        updateBrightness();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreScreenBrightness();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.tpointMobileTcardWebView.stopLoading();
        binding.tpointMobileTcardWebView.setWebChromeClient(null);
        binding.tpointMobileTcardWebView.setWebViewClient(null);
        binding.tpointMobileTcardWebView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and closes the screen only when none is left.
        if (binding.tpointMobileTcardWebView.canGoBack()) {
            binding.tpointMobileTcardWebView.goBack();
        } else {
            finish();
        }
    }

    private void setUpSetting() {
        try {
            final TPointMobileTCardSettings settings = remoteConfig.getModel(RemoteConfig.ModelKey.tPointMobileTCardSettings, TPointMobileTCardSettings.class);
            this.allowedURLStrings.addAll(settings.getAllowedURLStrings());
            this.highBrightnessURLStrings.addAll(settings.getHighBrightnessURLStrings());
        } catch (Exception e) {
            PtLogger.e(getClass(), e);
        }
    }

    /**
     * True as soon as the URL string starts with any allowed entry; false for an empty list.
     */
    private boolean allowAccessInWebView(final Uri uri) {
        for (int i = 0; i < allowedURLStrings.size(); i++) {
            if (uri.toString().startsWith(allowedURLStrings.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null URL (nothing loaded yet) or a URL matching no high-brightness prefix restores
     * initialBrightness; the first matching prefix sets 1.0.
     */
    private void updateBrightness() {
        final String url = binding.tpointMobileTcardWebView.getUrl();
        if (url == null) {
            restoreScreenBrightness();
            return;
        }
        for (int i = 0; i < highBrightnessURLStrings.size(); i++) {
            if (url.startsWith(highBrightnessURLStrings.get(i))) {
                setScreenBrightness(1.0f);
                return;
            }
        }
        restoreScreenBrightness();
    }

    private void restoreScreenBrightness() {
        this.setScreenBrightness(this.initialBrightness);
    }

    private void setScreenBrightness(final float screenBrightness) {
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Skips setAttributes when the value already matches, so repeated calls from page loads
        // and onResume don't reapply window attributes.
        if (attributes.screenBrightness == screenBrightness) return;
        attributes.screenBrightness = screenBrightness;
        getWindow().setAttributes(attributes);
    }
}
