/*
 * Checks the SDK's sign-in browser activity under Robolectric. openSignin from a host activity
 * yields an intent for RakutenRewardBrowserActivity, which the test launches itself and then
 * drives by calling its WebViewClient callbacks directly. It follows the loading view through a
 * finished page, a failed load that shows the connection error view and reports a JSON error to
 * the web error listener, a retry, and the activity finishing when the home page starts.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.loading.ConnectionErrorView;
import jp.co.valvilio.reward.rewardsdk.loading.LoadingView;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RakutenRewardBrowserActivityTest {
  private LocalServer server;
  /**
   * Raw strings passed to the web error listener; each one is parsed as JSON to read its code and
   * url.
   */
  private final List<String> errors = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = LocalServer.start();
    RakutenReward.getInstance().setWebErrorListener(errors::add);
  }

  @After
  public void tearDown() {
    RakutenReward.getInstance().setWebErrorListener(null);
    server.stop();
  }

  @Test
  public void signinScreenShowsLoadingAndErrorViewsReportsErrorsAndClosesAtHome() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // Only onCreate is called on the host, and that is enough for openSignin to succeed and start
    // the browser from it.
    RakutenRewardLifecycle.onCreate(host);
    assertTrue(RakutenReward.getInstance().openSignin());
    Intent intent = shadowOf(host).getNextStartedActivity();
    assertEquals(RakutenRewardBrowserActivity.class.getName(), intent.getComponent().getClassName());

    RakutenRewardBrowserActivity browser =
        Robolectric.buildActivity(RakutenRewardBrowserActivity.class, intent).setup().get();
    WebView webView = find(browser, WebView.class);
    String signin = server.url() + "/reward/signin";
    assertEquals(signin, shadowOf(webView).getLastLoadedUrl());
    assertNotNull(find(browser, LoadingView.class));
    // The close button must carry an image.
    assertNotNull(find(browser, ImageButton.class).getDrawable());
    WebViewClient client = shadowOf(webView).getWebViewClient();
    client.onPageFinished(webView, signin);
    // The loading view is gone once the first page finishes.
    assertNull(find(browser, LoadingView.class));

    // A failed load: the error view, and the error told to the listener as JSON.
    client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", signin);
    ConnectionErrorView errorView = find(browser, ConnectionErrorView.class);
    assertNotNull(errorView);
    // The first report carries the WebViewClient error code and the URL that failed.
    JSONObject log = new JSONObject(errors.get(0));
    assertEquals(WebViewClient.ERROR_HOST_LOOKUP, log.getInt("code"));
    assertEquals(signin, log.getString("url"));

    // Retry: the error view goes, the page loads again behind the loading view.
    ViewGroup body = (ViewGroup) errorView.getChildAt(2);
    body.getChildAt(1).performClick();
    assertNull(find(browser, ConnectionErrorView.class));
    assertNotNull(find(browser, LoadingView.class));
    // The retry reloads the same sign-in URL.
    assertEquals(signin, shadowOf(webView).getLastLoadedUrl());

    assertFalse(browser.isFinishing());
    // Starting, not finishing, the home page is enough to close the screen.
    client.onPageStarted(webView, server.url() + "/reward/home#/", null);
    assertTrue(browser.isFinishing());
  }
}
