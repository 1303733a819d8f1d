/*
 * Drives the WebViewFragment inside HomeActivity through its WebViewClient and WebChromeClient,
 * against a LocalServer shared by the whole class. setUp signs a member in and activates a
 * web_view_settings remote-config value listing the allowed site, the game host and the game path
 * pattern. It then builds HomeActivity and waits until the fragment is attached under WEBVIEW_TAG
 * and its WebView has loaded a first URL; only then is the client captured. The tests check how
 * shouldOverrideUrlLoading routes each kind of URL, that a JavaScript confirm goes through a
 * PointTownDialog and returns the user's answer, and that the error view reloads the failed page.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import io.reactivex.observers.TestObserver;
import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.RxBus;
import jp.obralia.pointtown.app.eventbus.OnClickPlayRewardMovieButtonEvent;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Base URL of the site. It matches the allowed URL pattern, and under game/ it also matches
     * the game launch path pattern set in setUp.
     */
    private static final String SITE = "https://www.rewards-portal.example/ptu/sma/";

    private static LocalServer server;
    private HomeActivity home;
    private WebViewFragment page;
    private WebViewClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is made, whose API client reads server.url once.
        server = LocalServer.start();
    }

    @Before
    public void setUp() throws Exception {
        SignedInMember.signIn();
        FirebaseRemoteConfig.getInstance().setFetchedValue("web_view_settings",
                "{\"web_view_allowed_url_patterns\":[\"www.rewards-portal.example\"],"
                        + "\"game_web_view_allowed_hosts\":[\"games.example\"],"
                        + "\"game_launch_url_path_patterns\":[\"^/ptu/sma/game/\"]}");
        FirebaseRemoteConfig.getInstance().activate();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is added asynchronously, so waitFor polls until the tag resolves; a direct
        // lookup could return null.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG) != null);
        page = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG);
        // Waiting for a first loaded URL means the WebView has been set up, with its client in
        // place, before the client is read.
        waitFor(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        client = shadowOf(page.mWebView).getWebViewClient();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachKindOfLinkGoesWhereItBelongs() {
        ShadowActivity shadow = shadowOf(home);
        // Clearing the queue of started activities makes each later nextStarted call return the
        // intent caused by the URL just before it, not one left over from setup.
        shadow.clearNextStartedActivities();

        // True means the WebView does not load the URL itself; a tel: link becomes an ACTION_DIAL
        // intent instead.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "tel:0120000000"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        Preference.putString("gcmRegId", "token-9");
        // For setting.do, the stored gcmRegId is appended as deviceToken and the page loads in the
        // same WebView, so with token-9 the URL ends in setting.do?deviceToken=token-9.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, SITE + "setting.do"));
        assertEquals(SITE + "setting.do?deviceToken=token-9", shadowOf(page.mWebView).getLastLoadedUrl());

        // game/top.do matches ^/ptu/sma/game/, so it opens KgbWebViewActivity with the full URL in
        // the kgb_url extra.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, SITE + "game/top.do"));
        Intent game = nextStarted();
        assertEquals(KgbWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(SITE + "game/top.do", game.getStringExtra("kgb_url"));

        // A shopping detail_rd.do link goes to an ACTION_VIEW intent whose URL carries a non-empty
        // app_uid query parameter.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, SITE + "shopping/detail_rd.do?id=5"));
        Intent partner = nextStarted();
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertTrue(partner.getData().getQueryParameter("app_uid").length() > 0);

        TestObserver<Object> bus = RxBus.instanceOf().getEvents().test();
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "pointtown://reword_movie/play"));
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "pointtown://adfurikun/play?contentsId=12&url=x"));
        bus.assertValueCount(2);
        assertEquals(Integer.valueOf(12), ((OnClickPlayRewardMovieButtonEvent) bus.values().get(1)).getContentsId());

        // market: links are passed on unchanged as the data of the started intent.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "market://details?id=some.app"));
        assertEquals("market://details?id=some.app", nextStarted().getDataString());

        // A site page that matches no special rule returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(page.mWebView, SITE + "mypage/point.do"));
    }

    @Test
    public void javaScriptConfirmAsksThroughPointTownDialog() throws Exception {
        // answer[0] records that the receiver was called and answer[1] the result it got; an array
        // lets the lambda write both.
        boolean[] answer = new boolean[2];
        // JsResult is built from a ResultReceiver interface, so the test makes a dynamic Proxy for
        // it and calls the constructor by reflection. The handler reads getResult from the
        // JsResult passed in.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> {
                    answer[0] = true;
                    answer[1] = ReflectionHelpers.callInstanceMethod(args[0], "getResult");
                    return null;
                });
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
        WebChromeClient chrome = shadowOf(page.mWebView).getWebChromeClient();

        // True means the client handles the confirm itself. The dialog is shown asynchronously, so
        // the test waits until it is showing before pressing its positive button.
        assertTrue(chrome.onJsConfirm(page.mWebView, SITE + "home.do", "Delete?", result));
        waitFor(() -> PointTownDialog.getLatestDialog() != null && PointTownDialog.getLatestDialog().isShowing());
        ((AlertDialog) PointTownDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button must make the receiver run with a true result; the test waits for
        // the callback before checking.
        waitFor(() -> answer[0]);
        assertTrue(answer[1]);
    }

    @Test
    public void errorViewReloadsTheFailedPage() {
        // Reporting an error for ranking.do makes the fragment remember that URL and show its
        // error view.
        client.onReceivedError(page.mWebView, -2, "host lookup", SITE + "ranking.do");
        View error = page.getView().findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The reload button hides the error view and loads the failed URL again.
        page.getView().findViewById(R.id.reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(SITE + "ranking.do", shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
