/*
 * Checks the card web view screen against the remote config's allowed and high-brightness url
 * lists. The barcode page is loaded first and sets full brightness once it has finished loading.
 * Allowed pages stay in the web view, other pages go to an outside activity, and the up item
 * finishes the screen. The WebViewClient is taken from the shadow and called directly, with
 * request from KgbWebViewActivityTest supplying the request objects.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import server.LocalServer;

import static jp.obralia.pointtown.app.ui.KgbWebViewActivityTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TPointMobileTCardWebViewActivityTest {

    /**
     * This prefix fills the allowed list; the coupon url built from it is expected to stay in the
     * web view.
     */
    private static final String CARD = "https://www.rewards-portal.example/ptu/sma/tpoint/mobile-tcard/";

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

    @Test
    public void barcodePageStaysBrightOthersOpenOutsideAndUpCloses() {
        SignedInMember.signIn();
        FirebaseRemoteConfig.getInstance().setFetchedValue("t_point_mobile_t_card_settings",
                "{\"allowedURLStrings\":[\"" + CARD + "\"],\"highBrightnessURLStrings\":[\"" + CARD + "barcode\"]}");
        FirebaseRemoteConfig.getInstance().activate();
        TPointMobileTCardWebViewActivity card = Robolectric.buildActivity(TPointMobileTCardWebViewActivity.class,
                new Intent().putExtra(TPointMobileTCardWebViewActivity.EXTRA_PARAM,
                        TPointMobileTCardWebViewActivity.ContentType.BARCODE)).setup().get();
        WebViewClient client = shadowOf(card.binding.tpointMobileTcardWebView).getWebViewClient();

        // The BARCODE content type must make the prefix plus "barcode" the first url loaded.
        assertEquals(CARD + "barcode", shadowOf(card.binding.tpointMobileTcardWebView).getLastLoadedUrl());
        client.onPageFinished(card.binding.tpointMobileTcardWebView, CARD + "barcode");
        // 1.0f is the window's full brightness; a delta of 0 demands that exact value.
        assertEquals(1.0f, card.getWindow().getAttributes().screenBrightness, 0f);

        // false keeps the load in the web view; true means the screen handled the url by starting
        // another activity, which is checked next.
        assertFalse(client.shouldOverrideUrlLoading(card.binding.tpointMobileTcardWebView, request(CARD + "coupon")));
        assertTrue(client.shouldOverrideUrlLoading(card.binding.tpointMobileTcardWebView, request("https://card.example/help")));
        assertEquals("https://card.example/help", shadowOf(card).getNextStartedActivity().getDataString());

        MenuItem up = new RoboMenuItem(android.R.id.home);
        // android.R.id.home is the up button's id; returning true means the screen handled it.
        assertTrue(card.onOptionsItemSelected(up));
        assertTrue(card.isFinishing());
    }
}
