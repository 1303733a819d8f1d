/*
 * Walks the first-run flow the barcode card starts, one activity at a time. Robolectric only
 * records startActivityForResult, so next builds each recorded activity in turn and returnResult
 * hands its result back to the activity that started it. The order is card, init, user guide,
 * login web view (authorize page, then code redirect), terms web view, SMS authentication, then
 * back through init to the card. At the end it checks the stored preferences, the mail-magazine
 * subscription on the server and that the card shows its barcode fragment.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport;
import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.partnersdk.RPCBarcodeActivity;
import jp.co.valvilio.rennevia.partnersdk.userguide.RPCUserGuideActivity;
import jp.co.valvilio.rennevia.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthActivity;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;
import jp.obralia.pointtown.app.common.PointJsObject;
import rpc.prefs.RpcPreferences;
import server.LocalServer;
import server.PointCardRoutes;

import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.home;
import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RPCInitActivityTest {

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
        PointCardTestSupport.resetSdk();
    }

    /**
     * Maps each activity built by next to the intent that started it, so returnResult can pass
     * that intent back as the request.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /** Starts the activity the given one started for a result (Robolectric records them in order). */
    private <T extends Activity> T next(Activity from, Class<T> type, int requestCode) {
        // Reading the next started-for-result record consumes it, so repeated calls on the same
        // activity return its launches in order.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " not started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // setup takes the activity through create, start and resume, so views exist and any launch
        // it makes in those steps is recorded.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        requests.put(activity, started.intent);
        return activity;
    }

    /**
     * Delivers from's result code and data to `to` together with the intent that started from;
     * from must have been built by next, or the stored intent is null.
     */
    private void returnResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(requests.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void firstRunGoesThroughGuideLoginTermsAndSmsCheckBackToTheCard() throws Exception {
        pointJs.showRakutenBarcode();
        Intent cardIntent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        RPCBarcodeActivity card = Robolectric.buildActivity(RPCBarcodeActivity.class, cardIntent).setup().get();

        // Request codes are 1002 for init, 1005 for the guide and 1004 for login; the terms page
        // is also started with 1002.
        RPCInitActivity init = next(card, RPCInitActivity.class, 1002);
        RPCUserGuideActivity guide = next(init, RPCUserGuideActivity.class, 1005);
        // Pressing the guide's login button sets the guide's result that init receives next.
        guide.findViewById(R.id.rpcsdk_user_guide_login).performClick();
        returnResult(init, guide);

        LoginWebViewActivity login = next(init, LoginWebViewActivity.class, 1004);
        WebView loginPage = login.findViewById(R.id.user__webview);
        String authorizeUrl = shadowOf(loginPage).getLastLoadedUrl();
        // The authorize URL is on the local server and starts with the client_id query parameter.
        assertTrue(authorizeUrl, authorizeUrl.startsWith(server.url() + "/engine/authorize?client_id=YOUR_APP_CLIENT_ID"));
        // The page redirects with a code after the user's name and password; the redirect ends it.
        String redirect = PointCardTestSupport.authorize(authorizeUrl, "taro");
        // Returning true means the web view client handles the redirect itself; doing so finishes
        // the login activity.
        assertTrue(shadowOf(loginPage).getWebViewClient().shouldOverrideUrlLoading(loginPage, redirect));
        assertTrue(login.isFinishing());
        returnResult(init, login);

        // The code is exchanged for a token and the easy id; then the terms page opens.
        waitFor(() -> shadowOf(init).peekNextStartedActivityForResult() != null);
        RPCTermsAndConditionsRPCWebViewActivity terms = next(init, RPCTermsAndConditionsRPCWebViewActivity.class, 1002);
        WebView termsPage = terms.findViewById(R.id.rpcsdk_webview);
        assertTrue(shadowOf(termsPage).getLastLoadedUrl().startsWith("https://pointcard.example/"));
        // Simulates the terms page navigating to its completion URL; mail_maga=1 requests the
        // mail-magazine subscription that is checked later.
        terms.shouldOverrideUrl(termsPage, "https://pointcard.example/sp/inc/app_sdk/tnc/complete/?mail_maga=1");

        // The SMS-auth status check sends a new device to the SMS authentication.
        waitFor(() -> shadowOf(terms).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sms = shadowOf(terms).getNextStartedActivityForResult();
        assertEquals(SmsAuthActivity.class.getName(), sms.intent.getComponent().getClassName());
        // The completion broadcast is sent before the SMS result is delivered, the order in which
        // SmsAuthActivity sends them.
        LocalBroadcastManager.getInstance(terms).sendBroadcast(new Intent("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
        shadowOf(terms).receiveResult(sms.intent, Activity.RESULT_OK, null);
        assertTrue(terms.isFinishing());
        returnResult(init, terms);

        // Terms accepted with the mail magazine: it is subscribed, then the flow ends.
        waitFor(init::isFinishing);
        assertTrue(PointCardRoutes.account("taro").mailMagazine);
        RpcPreferences prefs = new RpcPreferences(init);
        assertTrue(prefs.getTermsConditions() && prefs.getUserGuideShown());
        // Terms and user-guide flags are set, while the register-permission flag stays false.
        assertFalse(prefs.getRegisterPermission());

        returnResult(card, init);
        // The barcode fragment with tag "barcode" is added some time after the card receives
        // init's result.
        waitFor(() -> card.getSupportFragmentManager().findFragmentByTag("barcode") != null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.rpcsdk_main_activity).getVisibility());
    }
}
