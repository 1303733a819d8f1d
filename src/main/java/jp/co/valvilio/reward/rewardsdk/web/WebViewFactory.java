/*
 * Two static helpers shared by the sign-in and sign-out flows: one builds a configured hidden
 * WebView, and the other tells whether a URL is the reward home page.
 */
package jp.co.valvilio.reward.rewardsdk.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;

public abstract class WebViewFactory
{

    public static WebView createWebView(final Context context, final WebViewClient webViewClient, final WebChromeClient webChromeClient)
    {
        final WebView webView = new WebView(context);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a fixed SDK marker and the SDK version to the device's default user agent.
        userAgent = new StringBuilder().append(userAgent).append(" RakutenRewardSDK/jp/").append(RakutenReward.getInstance().getVersion())
        .toString();
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // JavaScript must be on for the sign-in flow's injected credential script to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        return webView;
    }

    /**
     * The URL must equal the built home URL exactly or with "#/" appended: if the built URL is H,
     * then H and H#/ match but H/ and H?x do not. A null url returns false, and an unbuildable
     * home URL throws.
     */
    public static boolean isHomeUrl(String url) throws InvalidUrlException
    {
        ArrayList<String> homeUrls = new ArrayList<>();
        String currentUrl = new UrlBuilder()
                .host(LocalizedStrings.getInstance().get("rewardhost"))
                .port(LocalizedStrings.getInstance().get("rewardapiport"))
                .path(LocalizedStrings.getInstance().get("rewardhome"))
                .build();
        homeUrls.add(currentUrl);
        homeUrls.add(currentUrl + "#/");

        for(String homeUrl: homeUrls)
        {
            if(homeUrl.equals(url)) {
                return true;
            }
        }

        return false;
    }
}
