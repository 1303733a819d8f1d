/*
 * Calls a PointJsObject built on the home screen of a signed-in member, as a page would, and
 * checks where each call leads. The started activity is checked for the pedometer, retire, reward
 * portal and barcode calls, the login checks must answer 0, and posting a mission must send a
 * request to the server. The server starts once per class; each test signs a member in, builds
 * HomeActivity and clears what it started itself, so nextScreen sees only screens caused by the
 * calls.
 */
package jp.obralia.pointtown.app.common;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.rennevia.partnersdk.RPCBarcodeActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.RetireActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import server.LocalServer;
import server.Members;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointJsObjectTest {

    private static LocalServer server;
    /**
     * The signed-in member whose app token the mission request must carry.
     */
    private Members.Member member;
    private HomeActivity home;
    private PointJsObject pointJs;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is made, whose API client reads server.url once.
        server = LocalServer.start();
    }

    @Before
    public void setUp() throws Exception {
        member = SignedInMember.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pointJs = new PointJsObject(home);
        // Cleared so that the home screen's own start-up screens are not taken for ones the calls
        // start.
        shadowOf(home).clearNextStartedActivities();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Consumes the next started intent and returns its class name, or null when none is left.
     */
    private String nextScreen() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pageCallsReachTheScreensAndSdksTheyName() throws Exception {
        pointJs.loadStepTop();
        // These screens start asynchronously: peek waits without consuming, then nextScreen takes
        // the intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PedometerActivity.class.getName(), nextScreen());

        pointJs.retire();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(RetireActivity.class.getName(), nextScreen());

        pointJs.showRakutenReward();
        // The portal is started synchronously, so no wait is needed.
        assertEquals(RakutenRewardSDKActivity.class.getName(), nextScreen());
        // 0 means not signed in to the reward SDK.
        assertEquals(0, pointJs.isRakutenRewardLogin());

        assertEquals(0, pointJs.loggedInRakutenBarcode());
        pointJs.showRakutenBarcode();
        assertEquals(RPCBarcodeActivity.class.getName(), nextScreen());
        pointJs.logoutRakutenBarcode();
        // Still 0 after logout.
        assertEquals(0, pointJs.loggedInRakutenBarcode());

        pointJs.postRakutenReward("M100");
        // A request to a path ending in /rakuten/mission/action-code, carrying missionId M100 and
        // the member's app_token.
        waitFor(() -> SignedInMember.requested(server, r -> r.path.endsWith("/rakuten/mission/action-code")
                && "M100".equals(r.param("missionId")) && member.appToken.equals(r.param("app_token"))));
    }
}
