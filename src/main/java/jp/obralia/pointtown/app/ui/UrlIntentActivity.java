/*
 * Receives VIEW intents carrying a URI and turns the URI's host and query parameters into one
 * follow-up action, then always finishes itself. Most hosts build an intent for a default activity
 * with a URL, gid or type extra. Others swap in a different activity, open an external app or the
 * browser, or store a login token and post an RxBus event without starting anything. Each
 * recognised host sends an analytics event through FirebaseAnalyticsUtils first.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.RxBus;
import jp.obralia.pointtown.app.eventbus.OnFailToLogInEvent;
import jp.obralia.pointtown.app.eventbus.OnStoreTemporaryAppTokenEvent;
import jp.obralia.pointtown.app.model.login.SocialLogin;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.StringUtil;
import jp.obralia.pointtown.app.util.ThirdPartyAppHelper;
import jp.obralia.pointtown.app.util.login.SocialLoginHelper;

public class UrlIntentActivity extends BaseActivity {

    private static final String URL_EVENT_CATEGORY = "UrlScheme";
    private static final String URL_EVENT_LABEL = "URLSCHEME";
    private static final String KGB_EVENT_CATEGORY = "KgbScheme";
    private static final String KGB_EVENT_LABEL = "KGBSCHEME";
    private static final String EVENT_CATEGORY = "DeepLink";
    private static final String EVENT_LABEL = "DEEPLINK";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent goes through the same handler as later deliveries, so both follow one
        // path.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intentParam) {
        super.onNewIntent(intentParam);

        String action = intentParam.getAction();
        Uri uri = intentParam.getData();
        // Any other intent, such as one with no data, just opens the default activity.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            // Default target; the branches below add extras to it or replace it.
            Intent i = new Intent(this, PointTownActivity.class);
            String host = uri.getHost();
            // gid becomes an extra only when it is non-empty, but the analytics event is sent with
            // it even when it is absent.
            if ("boot_app".equals(host)) {
                String gid = uri.getQueryParameter("gid");
                if (StringUtil.isNotEmpty(gid)) {
                    i.putExtra("BOOT_APP_GID", gid);
                }
                Bundle params = new Bundle();
                params.putString("gid", gid);
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_BOOT_APP, params);
            } else if ("".equals(host)) {
                // Parameters are checked in the order open_url, open_kgb, open_browser, and the
                // first non-empty one wins. An empty open_browser falls through to the default
                // intent with no extra.
                String url = uri.getQueryParameter("open_url");
                if (StringUtil.isNotEmpty(url)) {
                    i.putExtra("URL", url);
                    Bundle params = new Bundle();
                    params.putString("URL", url);
                    FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_OPEN_URL, params);
                } else {
                    if (StringUtil.isNotEmpty(uri.getQueryParameter("open_kgb"))) {
                        url = uri.getQueryParameter("open_kgb");
                        // A non-empty open_kgb replaces the default target with
                        // KgbWebViewActivity.
                        i = new Intent(this, KgbWebViewActivity.class);
                        i.putExtra("kgb_url", url);
                        Bundle params = new Bundle();
                        params.putString("URL", url);
                        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_OPEN_KGB, params);
                    } else {
                        url = uri.getQueryParameter("open_browser");
                        Bundle params = new Bundle();
                        params.putString("URL", url);
                        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_OPEN_BROWSER, params);
                        if (!TextUtils.isEmpty(url)) {
                            // The browser URL goes to the system as a new VIEW intent, and this
                            // activity finishes without starting the default target.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                }
            } else if ("auth".equals(host)) {
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_AUTH);

                // Both tmp_app_token and ex are required. If either is missing, OnFailToLogInEvent
                // is posted and the activity finishes.
                String tmpToken = uri.getQueryParameter("tmp_app_token");
                String ex = uri.getQueryParameter("ex");
                if (TextUtils.isEmpty(tmpToken) || TextUtils.isEmpty(ex)) {
                    // トークンそのものはログに出さない
                    String message = String.format("Invalid parameters. temporaryAppToken: %s, ex: %s.",
                            TextUtils.isEmpty(tmpToken) ? "empty" : "present", ex);
                    PtLogger.e(getClass().getName(), message, new IllegalArgumentException(message));
                    RxBus.instanceOf().postEvent(new OnFailToLogInEvent());
                    finish();
                    return;
                }

                // ex must resolve to a known SocialLogin. Only whether the lookup succeeds decides
                // the outcome; the resolved value is not used further here.
                SocialLogin socialLogin = SocialLogin.socialLogin(ex);
                if (socialLogin == null) {
                    String message = String.format("Unknown login method: %s.", ex);
                    PtLogger.e(getClass().getName(), message, new IllegalArgumentException(message));
                    RxBus.instanceOf().postEvent(new OnFailToLogInEvent());
                    finish();
                    return;
                }

                // On success the token is stored and OnStoreTemporaryAppTokenEvent is posted; no
                // activity is started from this branch.
                SocialLoginHelper.storeTemporaryAppToken(tmpToken);
                RxBus.instanceOf().postEvent(new OnStoreTemporaryAppTokenEvent());
                finish();
                return;
            } else if ("webview".equals(host)) {
                String url = uri.getQueryParameter("url");
                Bundle params = new Bundle();
                params.putString("URL", url);
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_WEB_VIEW, params);
                if (StringUtil.isNotEmpty(url)) {
                    i.putExtra("URL", url);
                }
            } else if ("rakuten-pay".equals(host)) {
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_RAKUTEN_PAY);
                // Hands off to ThirdPartyAppHelper for a fixed app constant and finishes without
                // using the default intent.
                ThirdPartyAppHelper.openApplication(this, ThirdPartyAppHelper.Application.RAKUTEN_PAY);
                finish();
                return;
            } else if ("t-point-mobile-t-card".equals(host)) {
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_T_POINT_MOBILE_T_CARD);
                try {
                    // type is upper-cased and matched to a ContentType constant; for example,
                    // type=abc looks up ABC. A missing type throws NullPointerException at
                    // toUpperCase and an unknown one throws IllegalArgumentException. Both are
                    // logged and leave the default intent as the target.
                    TPointMobileTCardWebViewActivity.ContentType type
                            = TPointMobileTCardWebViewActivity.ContentType.valueOf(uri.getQueryParameter("type").toUpperCase());
                    i = new Intent(this, TPointMobileTCardWebViewActivity.class);
                    i.putExtra("TPointMobileTCard_EXTRA_PARAM", type);
                } catch (IllegalArgumentException | NullPointerException e) {
                    PtLogger.e(getClass(), e);
                }
            } else if ("third-party-app".equals(host)) {
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_THIRD_PARTY_APP);
                try {
                    // app=foo-bar becomes FOO_BAR before valueOf. A missing or unknown name is
                    // logged, and control falls through to start the default intent.
                    ThirdPartyAppHelper.Application app = ThirdPartyAppHelper.Application.valueOf(
                            uri.getQueryParameter("app").toUpperCase()
                               .replace("-", "_"));
                    ThirdPartyAppHelper.openApplication(this, app);
                    finish();
                    return;
                } catch (IllegalArgumentException | NullPointerException e) {
                    PtLogger.e(getClass(), e);
                }
            } else if ("licenses".equals(host)) {
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.DEEP_LINK_LICENSES);
                // The title goes through a static setter, so it must be set before startActivity.
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.custom_license_title));
                startActivity(new Intent(this, OssLicensesMenuActivity.class));
                finish();
                return;
            }
            // PREVIOUS_IS_TOP stops the system from counting this activity as top when it delivers
            // the new intent, which matches the finish() that follows.
            i.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            startActivity(i);
        } else {
            startActivity(new Intent(this, PointTownActivity.class));
        }
        // Reached by the VIEW branches that start an intent and by the fallback branch.
        finish();
    }
}
