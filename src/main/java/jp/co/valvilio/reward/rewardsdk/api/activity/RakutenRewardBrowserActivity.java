package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * A web screen that closes itself when a page of the extra "closeurls" starts loading (the
 * portal, once sign-in is done).
 */
public class RakutenRewardBrowserActivity extends RakutenRewardSDKActivity {
  @Override
  protected DefaultWebViewClient createWebViewClient() {
    final ArrayList<String> closeUrls = getIntent().getStringArrayListExtra("closeurls");
    return new DefaultWebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (closeUrls != null && closeUrls.contains(url)) {
          finish();
        }
      }
    };
  }
}
