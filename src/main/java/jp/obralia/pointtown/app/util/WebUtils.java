/*
 * Helpers for the in-app browser: putting the user's app token into the WebView cookie store,
 * building the WebView user agent, checking connectivity, and opening URLs in a Chrome custom tab
 * or another browser.
 */
package jp.obralia.pointtown.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.Constants;
import jp.obralia.pointtown.app.model.LoginUser;

public class WebUtils {

	public static void configureUserLoginCookie(boolean forceFlush, LoginUser user) {
		// Does nothing when the user has no info; otherwise sets the cookie from its app_token.
		user.getUserInfoOptional()
				.map(userInfo -> userInfo.app_token)
				.ifPresent(appToken -> WebUtils.setLoginCookie(appToken, forceFlush));
	}

	public static void setLoginCookie(String appToken, boolean forceFlush) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		final String loginCookie = cookieManager.getCookie("https://www.rewards-portal.example/");
		// The cookie is rewritten when forced or when the site's cookie string lacks
		// "pt_app_token" anywhere; any cookie whose text contains it counts as present.
		if (forceFlush || (loginCookie == null || !loginCookie.matches(".*pt_app_token.*"))) {
			// 前回クッキーを設定していない場合はクッキーを設定する
			cookieManager.setCookie("www.rewards-portal.example", "pt_app_token=" + appToken);
			cookieManager.setCookie("www.rewards-portal.example", "path=/");
		}

		// Only a forced call flushes at once; otherwise CookieManager persists cookies on its own
		// schedule.
		if (forceFlush) {
			cookieManager.flush();
		}

		Optional.empty()
			.ifPresent(value -> {
			});
	}

	public static String getCustomUserAgent(WebView webView) {
		String ua = webView.getSettings().getUserAgentString();
		String customUserAgent = Constants.CUSTOM_USER_AGENT;
		// The suffix is appended once; a string already ending with it is returned unchanged, so
		// repeated calls do not stack it.
		if (!ua.endsWith(customUserAgent)) {
			ua = ua + customUserAgent;
		}

		return ua;
	}

	public static boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				Application.getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * ポイントタウン用にカスタマイズしたChrome Custom Tabsを開きます。
	 *
	 * @param activity 親activity
	 * @param URL      URL
	 */
	public static void openChromeCustomTabs(Activity activity, String URL) {
		// Chrome counts as present only if it has a launcher activity; otherwise the URL goes to
		// any app handling ACTION_VIEW.
		if(PackageUtil.isInstalledApp(activity, "com.android.chrome")) {
			CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
					.setShowTitle(true)     // ページのタイトルを表示する
					.setToolbarColor(ContextCompat.getColor(activity, R.color.white))
					.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left)    // 開くときのアニメーション
					.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right)    // 閉じるときのアニメーション
					.build();

			customTabsIntent.launchUrl(activity, Uri.parse(URL));
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
		}
	}
}
