/*
 * Checks KgbWebViewActivity, the game web view. Remote config allows hosts under games.example:
 * links to them stay in the web view, while others leave through an ACTION_VIEW intent. The close
 * button finishes the activity. An ad request from the page's JavaScript bridge answers back by
 * loading the page's callback. setUp activates the web_view_settings config before the activity is
 * built, so the activity is created with it.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.KgbJsObject;

import server.LocalServer;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KgbWebViewActivityTest {

    private static final String GAME = "https://play.games.example/puzzle/index.html";

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is made, whose API client reads server.url once.
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private KgbWebViewActivity game;

    @Before
    public void setUp() {
        SignedInMember.signIn();
        // Only game_web_view_allowed_hosts is filled; the allowed-host case below relies on its
        // games.example entry.
        FirebaseRemoteConfig.getInstance().setFetchedValue("web_view_settings",
                "{\"web_view_allowed_url_patterns\":[],\"game_web_view_allowed_hosts\":[\"games.example\"],"
                        + "\"game_launch_url_path_patterns\":[]}");
        FirebaseRemoteConfig.getInstance().activate();
        game = Robolectric.buildActivity(KgbWebViewActivity.class,
                new Intent().putExtra("kgb_url", GAME)).setup().get();
    }

    /**
     * A main-frame GET with a user gesture, no redirect and null headers, which is enough for
     * shouldOverrideUrlLoading to decide by the URL.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void gameHostsStayOthersOpenOutsideAndCloseFinishes() {
        assertEquals(GAME, shadowOf(game.binding.kgbWebView).getLastLoadedUrl());
        WebViewClient client = shadowOf(game.binding.kgbWebView).getWebViewClient();

        // cdn.games.example sits under the allowed host, so false keeps it in the web view and
        // nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(game.binding.kgbWebView, request("https://cdn.games.example/level2")));
        assertNull(shadowOf(game).getNextStartedActivity());

        // true means the client took the link itself, handing it to an ACTION_VIEW intent with the
        // same URL.
        assertTrue(client.shouldOverrideUrlLoading(game.binding.kgbWebView, request("https://shop.example/item")));
        Intent outside = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://shop.example/item", outside.getDataString());

        game.findViewById(R.id.btn_close).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pageAdMessageReachesTheAdHelperWhichAnswersThePage() throws Exception {
        KgbJsObject bridge = new KgbJsObject(game);
        // The last two arguments are JavaScript snippets for success and failure; success shows up
        // as the web view loading javascript:adReady().
        bridge.loadAd("interstitial", "unit-1", "stage-end", "adReady()", "adFailed()");
        waitFor(() -> "javascript:adReady()".equals(shadowOf(game.binding.kgbWebView).getLastLoadedUrl()));
    }
}
