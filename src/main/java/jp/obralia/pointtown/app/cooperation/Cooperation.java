/*
 * Decides whether a URL should be opened outside the WebView, and opens it if so. A URL containing
 * any key of the cooperation mapping gets the logged-in user's app uid and, if it lacks one, the
 * referer's refererCategory; it is then opened with ACTION_VIEW and true is returned. Otherwise
 * the WebView settings from remote config are loaded, and a web-scheme URL that matches none of
 * their allowed patterns is also opened externally. False tells the caller to keep the URL in the
 * WebView. Any NullPointerException inside the check also ends in false.
 */
package jp.obralia.pointtown.app.cooperation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.utils.Logger;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.common.AppUidUtils;
import jp.obralia.pointtown.app.model.CooperationAppMappingModel;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.WebViewSettings;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.URLUtil;

public class Cooperation {
    /**
     * 連携URLか
     * @param url URL
     * @return 真偽値
     */
    public static boolean isCooperationAppTargetUrl(String url, Context context, LoginUser loginUser) {
        // With no referer, getRefererCategory returns null, so no refererCategory is ever added on
        // this path.
        return isCooperationAppTargetUrl(url, null, context, loginUser);
    }

    /**
     * 連携URLか
     * @param url URL
     * @return 真偽値
     */
    public static boolean isCooperationAppTargetUrl(String url, String referer, Context context, LoginUser loginUser) {
        // url must not be null, because this check runs before the try; an empty url stays in the
        // WebView.
        if (url.isEmpty()) {
            return false;
        }
        try {
            // A key matches by plain substring, and the first key the map's iteration reaches that
            // matches decides the result.
            for (String appUrl : CooperationAppMappingModel.getInstance().getMappingData().keySet()) {
                if (url.contains(appUrl)) {
                    // The app uid is added only for a logged-in user; url is reassigned, so the
                    // category check and goBrowser see the new URL.
                    if (loginUser.getUserInfoOptional().isPresent()) {
                        Integer userId = loginUser.getUserInfoOptional().get().user_id;
                        url = AppUidUtils.setAppUid(url, userId);
                    }
                    // まず、urlのリファラーカテゴリを確認
                    String urlRefererCategory = getRefererCategory(url);
                    // urlにリファラーカテゴリがなければ、refererに含まれているかを確認
                    String refererCategory = getRefererCategory(referer);
                    if (urlRefererCategory == null && refererCategory != null) {
                        // urlが指定されていなくて、refererが指定されていた場合は、urlにrefererCategoryを追加
                        String prefix = "&";
                        if (!url.contains("?")) {
                            prefix = "?";
                        }
                        url = url + prefix + "refererCategory" + "=" + refererCategory;
                    }
                    goBrowser(context, url);

                    return true;
                }
            }
            // WebView以外のブラウザを開く場合
            WebViewSettings model = new RemoteConfig(Application.getInstance(), FirebaseRemoteConfig.getInstance()).getModel(RemoteConfig.ModelKey.webViewSettings, WebViewSettings.class);
            // Any allowed pattern found in url as a substring keeps it in the WebView; the loop
            // stops at the first match.
            boolean allowedForWebView = false;
            for (String key : model.getWebViewAllowedUrlPatterns()) {
                if (url.contains(key)) {
                    allowedForWebView = true;
                    break;
                }
            }
            // Only URLs that URLUtil.isWebUrlScheme accepts go to the external browser here;
            // others fall through and return false.
            if (!allowedForWebView && URLUtil.isWebUrlScheme(url)) {
                goBrowser(context, url);
                return true;
            }
            PtLogger.i("url", url);

            return false;
        } catch (NullPointerException e) {
            // A missing mapping, settings model or login user throws inside the try and ends here,
            // so the result is false, not a crash.
            PtLogger.w("", "CooperationAppMappingModel.getMappingData is Null", e);
            PtLogger.e(Cooperation.class, e);
            return false;
        }
    }

    /**
     * リファラカテゴリーを取得する
     * @param url
     * @return リファラカテゴリーの文字列。無い場合はnull
     */
    private static String getRefererCategory(String url) {
        // A null or empty value, such as the referer passed by the shorter overload, gives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Returns null when the URL has no refererCategory parameter.
        return uri.getQueryParameter("refererCategory");
    }

    /**
     * ブラウザに遷移
     * @param url URL
     */
    private static void goBrowser(final Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivitySafely is a no-op for a null intent, which can't happen here because one is
        // always built.
        startActivitySafely(context, intent);

        // The slide animation applies only when the context is an AppCompatActivity, and it is set
        // after startActivity so that it affects this transition.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
        }

    }

    /**
     * Same behavior as PointJsObject.startActivitySafely: it logs the call, then returns without
     * starting anything when the intent is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
