/*
 * Drives the card SDK end to end with Robolectric against a local HTTP server. setUp starts the
 * server and opens the host page, whose JS object stands in for the web page calling the SDK.
 * tearDown stops the server and resets the SDK so the next test starts logged out. The one test
 * checks the SDK while logged out, then logs in and fetches points, a fresh barcode number and
 * banners, and finally logs out. Along the way it checks that the point request carries an OAuth2
 * token and that logout leaves the point cache stale.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.rennevia.partnersdk.web.RPCWebViewActivity;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;
import jp.obralia.pointtown.app.common.PointJsObject;
import server.LocalServer;

import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.home;
import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.logIn;
import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RPCManagerImplTest {

    private LocalServer server;
    private PointJsObject pointJs;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        pointJs = PointCardTestSupport.openHome();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // RPCManager.INSTANCE is a static singleton that outlives each test, so its state must be
        // reset here or the next test would start logged in.
        PointCardTestSupport.resetSdk();
    }

    @Test
    public void homeInitialisesTheSdkAndItsQueueCarriesTheUsersToken() throws Exception {
        RPCManager sdk = RPCManager.INSTANCE;
        // The JS object reports login as an int flag: 0 here before login, 1 after logIn at the
        // later check.
        assertEquals(0, pointJs.loggedInRakutenBarcode());
        // Before login, getPointInformation throws RPCNotLoggedInException on the calling thread;
        // fail runs only if no exception is thrown.
        try {
            sdk.getPointInformation(new Points());
            fail("points need a login");
        } catch (RPCNotLoggedInException expected) {
        }
        pointJs.showRakutenBarcode();
        // Robolectric records the started intent without launching it, so only the target class
        // name can be checked.
        assertEquals(RPCBarcodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginWebViewActivity.class.getName(), sdk.newLoginIntent(home).getComponent().getClassName());
        Intent signup = sdk.newSignupIntent(home);
        assertEquals(RPCWebViewActivity.class.getName(), signup.getComponent().getClassName());
        // The signup URL is built on the local server's base URL with the /engine/signup path and
        // a query string.
        assertTrue(signup.getDataString().startsWith(server.url() + "/engine/signup?"));
        assertTrue(sdk.isSignupRequired());
        assertTrue(SmsAuthManager.instance.isEnabled());

        logIn("hanako");
        assertEquals(1, pointJs.loggedInRakutenBarcode());

        // Points through the shared queue: TokenNetwork puts the user's token on the request.
        Points points = new Points();
        sdk.getPointInformation(points);
        // The listener is called later, from the request's completion, so the list stays empty
        // until then; an error also ends the wait because Points records it as null.
        waitFor(() -> !points.results.isEmpty());
        assertEquals(Integer.valueOf(1500), points.results.get(0));
        assertEquals(1500, sdk.getPointCache().getCached().getPoints());
        String auth = server.received().stream().filter(r -> r.path.endsWith("/GetPoint/20160519"))
                .findFirst().get().header("Authorization");
        // The header must be "OAuth2 " followed by at least 20 word characters or hyphens.
        assertTrue(auth.matches("OAuth2 [\\w-]{20,}"));

        List<String> numbers = new ArrayList<>();
        sdk.getCurrentBarcodeNumberWithoutCache(new RPCBarcodeListener() {
            @Override
            public void onSuccess(String barcodeNumber) {
                numbers.add(barcodeNumber);
            }

            @Override
            public void onError(Exception e) {
                numbers.add("error " + e);
            }
        });
        waitFor(() -> !numbers.isEmpty());
        // The number itself is the failure message, so a failed match shows what arrived, whether
        // digits or the "error ..." text.
        assertTrue(numbers.get(0), numbers.get(0).matches("\\d{16}"));

        List<BannerResponse> banners = new ArrayList<>();
        sdk.requestBanner(banners::add, null);
        waitFor(() -> !banners.isEmpty());
        // The banner JSON lists the partner's banners under its service id.
        assertEquals(2, banners.get(0).getPartners().get(sdk.getSessionToken()).size());

        pointJs.logoutRakutenBarcode();
        waitFor(() -> !sdk.isLoggedIn());
        // After logout the cached points remain readable but are no longer marked fresh.
        assertFalse(sdk.getPointCache().getCached().isFresh());
    }

    /**
     * Records each callback in arrival order: a success adds the point count and an error adds
     * null, so a waiter sees either outcome.
     */
    static class Points implements RPCPointRequest.OnPointListener {
        final List<Integer> results = new ArrayList<>();

        @Override
        public void onSuccess(int points) {
            results.add(points);
        }

        @Override
        public void onError() {
            results.add(null);
        }
    }
}
