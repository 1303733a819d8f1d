/*
 * Checks that movie links clicked in Home's web page play a rewarded ad and claim the matching
 * frame's reward from a LocalServer shared by the class. MaxRewardedAd's static noFill switch
 * makes ads fail to load. setUp signs a member in, re-injects the GACHA and OMIKUJI frames' shared
 * listeners and resets noFill. Each test builds HomeActivity through homeWebView, and tearDown
 * destroys it. The first test checks that tickets and coins grow, that each frame's after-URL is
 * loaded, and what the server requests carry. The second checks that with no fill a dialog appears
 * and nothing is given, and that a later retry pays.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.os.Looper;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.di.component.UtilComponent;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import server.LocalServer;
import server.Members;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {

    private static LocalServer server;
    private Members.Member member;
    /**
     * Kept as a controller so tearDown can drive the same Home through pause, stop and destroy;
     * each test must call homeWebView, because tearDown uses this field without a null check.
     */
    private ActivityController<HomeActivity> home;

    // Started before the Application, whose API clients take the server's address at start-up.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        member = SignedInMember.signIn();
        // The frames' listeners live as long as the JVM; point them at this test's server.
        UtilComponent component = Application.getInstance().getAppComponent().utilComponent();
        // The listeners are taken from the enum constants and cast to their concrete types so the
        // current Application's component can inject into them.
        component.inject((GachaRewardListener) RewardedAdFrame.GACHA.getCommonRewardListener());
        component.inject((OmikujiRewardListener) RewardedAdFrame.OMIKUJI.getCommonRewardListener());
        // noFill is static, so it is reset here and in tearDown to keep one test's setting from
        // reaching the next.
        MaxRewardedAd.noFill = false;
    }

    @After
    public void tearDown() {
        // Destroying Home ends its RxBus subscription, which would otherwise outlive the test.
        home.pause().stop().destroy();
        MaxRewardedAd.noFill = false;
    }

    // Counts are awaited as at least one: Homes that other test classes leave undestroyed keep their
    // RxBus subscription and play the ad too.
    @Test
    public void movieLinksInHomePlayTheAdAndClaimTheFramesReward() throws Exception {
        WebView web = homeWebView();

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pointtown://reword_movie/play");
        // The wait covers both the server giving a ticket and the WebView loading GACHA's
        // after-URL, since both happen after the ad finishes.
        waitFor(() -> member.tickets >= 1 && RewardedAdFrame.GACHA.getAfterUrl().equals(shadowOf(web).getLastLoadedUrl()));
        // The newest request to the give path must send this member's app token in its Cookie.
        assertTrue(lastRequest("/gacha/ticket/give").header("Cookie").contains("pt_app_token=" + member.appToken));

        // contentsId=12 from the adfurikun link is sent on as adfurikun_contents_id, and the
        // reward goes to OMIKUJI, shown by the coins and its after-URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pointtown://adfurikun/play?contentsId=12&url=x");
        waitFor(() -> member.coins >= 1 && RewardedAdFrame.OMIKUJI.getAfterUrl().equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("12", lastRequest("/movie/watching-completed").param("adfurikun_contents_id"));
    }

    @Test
    public void adNotReadyShowsThePreparingDialogAndPlaysOnceARetryLoads() throws Exception {
        MaxRewardedAd.noFill = true;
        WebView web = homeWebView();

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pointtown://reword_movie/play");
        // With no fill, the ad is not ready, so a PointTownDialog is shown and the ticket count
        // stays 0.
        waitFor(() -> PointTownDialog.getLatestDialog() != null && PointTownDialog.getLatestDialog().isShowing());
        assertEquals(0, member.tickets);

        MaxRewardedAd.noFill = false;
        // Advancing the main looper's clock by 4 seconds runs work scheduled within that time,
        // while noFill is now false, so the ad can load and pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> member.tickets >= 1);
    }

    private WebView homeWebView() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling lets the fragment transaction commit so the tag lookup finds the WebViewFragment.
        shadowOf(Looper.getMainLooper()).idle();
        return ((WebViewFragment) home.get().getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG)).mWebView;
    }

    /**
     * Streams the received list while holding its lock. reduce keeps the last match, so when a
     * path was called more than once the newest request is checked; orElseThrow fails the test
     * when none matched.
     */
    private LocalServer.Request lastRequest(String pathEnd) {
        synchronized (server.received()) {
            return server.received().stream().filter(r -> r.path.endsWith(pathEnd)).reduce((a, b) -> b).orElseThrow();
        }
    }
}
