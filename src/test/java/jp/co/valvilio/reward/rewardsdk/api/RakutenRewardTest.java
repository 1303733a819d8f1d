/*
 * Exercises the reward SDK end to end under Robolectric against a LocalServer. Each test starts
 * from a plain activity driven through the SDK's create, start and resume callbacks until the
 * listener reports ONLINE and a session cookie is stored. Tests then log actions and check the
 * achievement views and claim requests, open the portal activity, or drive sign-in and sign-out.
 * The shadow WebView only records the URLs it is asked to load, so page loads are driven by
 * calling the captured WebViewClient's onPageFinished by hand. Sign-in and sign-out outcomes land
 * in a shared list that the tests poll with waitFor.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.count;
import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.find;
import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.waitFor;
import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.webRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.reward.rewardsdk.RewardTestSupport.Recorder;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.ui.banner.MissionAchievementBanner;
import jp.co.valvilio.reward.rewardsdk.ui.banner.ModalMissionView;
import jp.co.valvilio.reward.rewardsdk.web.SigninAction;
import jp.co.valvilio.reward.rewardsdk.web.SignoutAction;
import server.LocalServer;
import server.RewardSdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class RakutenRewardTest {
  private LocalServer server;
  private Activity activity;
  /**
   * Receives the SDK's callbacks; the tests read its last status, its list of achievements and its
   * latest user.
   */
  private final Recorder listener = new Recorder();
  /**
   * Each outcome as text, "signin" on success or "signin <code>" on failure, so a test can assert
   * the exact sequence, e.g. ["signin 1002"].
   */
  private final List<String> results = new ArrayList<>();
  /**
   * Shared by the sign-in tests; it appends to results, so a test sees every outcome reported to
   * it.
   */
  private final RakutenRewardSigninListener signinResults = new RakutenRewardSigninListener() {
    @Override
    public void onRakutenRewardSigninSuccess() {
      results.add("signin");
    }

    @Override
    public void onRakutenRewardSigninFailed(int errorCode) {
      results.add("signin " + errorCode);
    }
  };

  @Before
  public void setUp() throws Exception {
    // Started before the lifecycle calls, since coming ONLINE needs the session request to reach
    // this server.
    server = LocalServer.start();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    RakutenReward.getInstance().setListener(listener);
    RakutenRewardLifecycle.onCreate(activity);
    RakutenRewardLifecycle.onStart(activity);
    RakutenRewardLifecycle.onResume(activity);
    // Setup ends only when the session is ONLINE and the server's rr_session cookie is stored for
    // 127.0.0.1. String.valueOf turns a null cookie string into "null", so contains cannot throw
    // before any cookie exists.
    waitFor(() -> listener.last() == Status.ONLINE
        && String.valueOf(CookieManager.getInstance().getCookie("http://127.0.0.1/")).contains("rr_session="));
  }

  @After
  public void tearDown() {
    RakutenRewardLifecycle.onPause(activity);
    // The SDK is a singleton, so its listener is detached here or the next test's Recorder would
    // share callbacks with this one.
    RakutenReward.getInstance().setListener(null);
    server.stop();
  }

  @Test
  public void actionAchievesAMissionShownAsModalThenBannerAndClaimed() throws Exception {
    // Accepted at once; the achievement arrives later through the listener, hence the wait below.
    assertTrue(RakutenReward.getInstance().logAction("ACT1"));
    waitFor(() -> listener.achievements.size() == 1);
    assertEquals("ACT1", listener.achievements.get(0).getAction());
    assertNotNull(listener.achievements.get(0).getAchievedDate());
    // The first achievement is shown as a modal, which also counts as a presented notification.
    ModalMissionView modal = find(activity, ModalMissionView.class);
    assertNotNull(modal);
    assertTrue(RakutenReward.getInstance().isNotificationPresented());

    // The modal's claim button.
    ViewGroup panel = (ViewGroup) modal.getChildAt(0);
    panel.getChildAt(2).performClick();
    // The modal goes away on the click itself, before the claim answer arrives.
    assertNull(find(activity, ModalMissionView.class));
    // The user with 10 points comes back asynchronously from the claim request, so this polls
    // rather than asserts.
    waitFor(() -> listener.user != null && listener.user.getPoints() == 10);
    assertEquals(1, count(server, "/reward/api/claim"));

    // A second mission comes as a banner; its close button dismisses it unclaimed.
    RakutenReward.getInstance().logAction("ACT2");
    waitFor(() -> listener.achievements.size() == 2);
    MissionAchievementBanner banner = find(activity, MissionAchievementBanner.class);
    ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
    assertNull(find(activity, MissionAchievementBanner.class));
    // Still one claim request: closing the banner sent none.
    assertEquals(1, count(server, "/reward/api/claim"));
  }

  @Test
  public void portalOpensTheSdkActivityOnTheHomeUrlWithTheSdkCookies() {
    // Not signed in; the portal opens regardless.
    assertFalse(RakutenReward.getInstance().getUser().isSignin());
    RakutenReward.getInstance().setUserAgent("HostApp/1.0");
    assertTrue(RakutenReward.getInstance().openPortal());

    // openPortal does not show anything itself; the started intent is captured by the shadow and
    // launched by hand below.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(RakutenRewardSDKActivity.class.getName(), intent.getComponent().getClassName());
    // The portal URL is the server's base plus /reward/home, carried in the "weburl" extra.
    assertEquals(server.url() + "/reward/home", intent.getStringExtra("weburl"));
    // The SDK cookies are already set when the intent is started, before any portal activity
    // exists.
    String cookies = CookieManager.getInstance().getCookie("http://127.0.0.1/");
    assertTrue(cookies, cookies.contains("rr_appcode=PointTownAndroid01"));
    assertTrue(cookies, cookies.contains("rr_timestamp="));

    RakutenRewardSDKActivity portal =
        Robolectric.buildActivity(RakutenRewardSDKActivity.class, intent).setup().get();
    WebView webView = find(portal, WebView.class);
    assertEquals(server.url() + "/reward/home", shadowOf(webView).getLastLoadedUrl());
    // The host agent set above is followed by one space and the SDK suffix: "HostApp/1.0" becomes
    // "HostApp/1.0 RakutenRewardSDK/jp/5.0.2".
    assertEquals("HostApp/1.0 RakutenRewardSDK/jp/5.0.2", webView.getSettings().getUserAgentString());
    // Reset because the singleton keeps the agent for later tests.
    RakutenReward.getInstance().setUserAgent(null);
  }

  @Test
  public void signinFillsTheSigninPageAndSignoutEndsTheMembership() throws Exception {
    // The apostrophe in the password checks quoting in the injected script.
    RewardSdkRoutes.addAccount("member1", "pa'ss");
    RakutenReward.getInstance().doSignin(activity, "member1", "pa'ss", signinResults);
    WebView signin = waitForWebView(SigninAction.getInstance(null));
    assertEquals(server.url() + "/reward/signin", shadowOf(signin).getLastLoadedUrl());
    WebViewClient client = shadowOf(signin).getWebViewClient();
    // The sign-in page finishes: the credentials go in by script.
    client.onPageFinished(signin, server.url() + "/reward/sso/signin");
    String script = shadowOf(signin).getLastLoadedUrl();
    // The Java literal 'pa\\'ss' is the text 'pa\'ss': the apostrophe arrives backslash-escaped
    // inside a single-quoted string.
    assertTrue(script, script.startsWith("javascript:") && script.contains("'member1'") && script.contains("'pa\\'ss'"));
    // The form the script sends, then the home page it leads to.
    assertEquals(302, webRequest(server.url() + "/reward/sso/signin", "u=member1&p=pa%27ss"));
    // Finishing on the home page ends the sign-in; success is reported asynchronously, hence the
    // wait.
    client.onPageFinished(signin, server.url() + "/reward/home");
    waitFor(() -> results.contains("signin"));
    assertTrue(RakutenReward.getInstance().getUser().isSignin());

    RakutenReward.getInstance().doSignout(activity, new RakutenRewardSignoutListener() {
      @Override
      public void onRakutenRewardSignoutSuccess() {
        results.add("signout");
      }

      @Override
      public void onRakutenRewardSignoutFailed(int errorCode) {
        results.add("signout " + errorCode);
      }
    });
    WebView signout = waitForWebView(SignoutAction.getInstance());
    assertEquals(server.url() + "/reward/signout", shadowOf(signout).getLastLoadedUrl());
    // Only the suffix is checked, since the host agent part depends on what was set before.
    assertTrue(signout.getSettings().getUserAgentString().endsWith(" RakutenRewardSDK/jp/5.0.2"));
    assertEquals(302, webRequest(server.url() + "/reward/signout", null));
    // The home page with "#/" ends the sign-out.
    shadowOf(signout).getWebViewClient().onPageFinished(signout, server.url() + "/reward/home#/");
    waitFor(() -> results.contains("signout"));
    assertFalse(RakutenReward.getInstance().getUser().isSignin());

    // A later attempt without a password is reported too, though the last one succeeded.
    RakutenReward.getInstance().doSignin(activity, "member1", null, null);
    // This call passes a null listener yet the failure lands in results, so it reaches the
    // listener kept from the first doSignin.
    waitFor(() -> results.contains("signin 9999"));
  }

  @Test
  public void aMemberDataFailureAfterTheHomePageIsReportedAs1002() throws Exception {
    // member3 was never added with addAccount, and no form is posted in this test.
    RakutenReward.getInstance().doSignin(activity, "member3", "pass", signinResults);
    WebView signin = waitForWebView(SigninAction.getInstance(null));
    WebViewClient client = shadowOf(signin).getWebViewClient();
    client.onPageFinished(signin, server.url() + "/reward/sso/signin");
    // Without its session cookie the member data request is refused.
    CookieManager.getInstance().removeAllCookies(null);
    client.onPageFinished(signin, server.url() + "/reward/home");
    waitFor(() -> !results.isEmpty());
    // Exactly one outcome: the 1002 failure and no success.
    assertEquals(List.of("signin 1002"), results);
  }

  @Test
  public void wrongPasswordEndsOnTheErrorPageWithError2001() throws Exception {
    RewardSdkRoutes.addAccount("member2", "right");
    RakutenReward.getInstance().doSignin(activity, "member2", "wrong", signinResults);
    WebView signin = waitForWebView(SigninAction.getInstance(null));
    WebViewClient client = shadowOf(signin).getWebViewClient();
    client.onPageFinished(signin, server.url() + "/reward/sso/signin");
    assertEquals(302, webRequest(server.url() + "/reward/sso/signin", "u=member2&p=wrong"));
    // Reaching the error page reports 2001 synchronously, so no wait is needed.
    client.onPageFinished(signin, server.url() + "/reward/sso/error");
    assertEquals(List.of("signin 2001"), results);
    assertFalse(RakutenReward.getInstance().getUser().isSignin());
  }

  /**
   * Reads the action's private "webView" field by reflection and polls until it is set. It takes
   * Object because both action types are passed in, and throws NoSuchFieldException if the field
   * is absent.
   */
  private static WebView waitForWebView(Object action) throws Exception {
    Field field = action.getClass().getDeclaredField("webView");
    field.setAccessible(true);
    waitFor(() -> {
      try {
        return field.get(action) != null;
      } catch (IllegalAccessException e) {
        // The lambda cannot throw a checked exception, so the access failure is rethrown unchecked
        // and fails the test.
        throw new AssertionError(e);
      }
    });
    return (WebView) field.get(action);
  }
}
