package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.os.Bundle;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.web.ActionManager;

/**
 * The portal screen: a web view on the URL given in the extra "weburl". The member data is
 * fetched again when it closes, since the user may have signed in or out there.
 */
public class RakutenRewardSDKActivity extends RakutenRewardBrowserBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webView = new WebView(this);
    setContentView(webView);
    webView.setWebViewClient(createWebViewClient());
    webView.setWebChromeClient(new DefaultChromeClient());
    configureWebView();
    showLoadingView();
    loadUrl(url);
  }

  protected DefaultWebViewClient createWebViewClient() {
    return new DefaultWebViewClient();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActionManager.getInstance().fetchMemberData(true, null, null);
  }
}
