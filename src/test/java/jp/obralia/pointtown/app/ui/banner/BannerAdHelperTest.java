/*
 * Checks that the rectangle banner in the reward-received screen is the view BannerAdHelper keeps
 * for that unit, after the home screen has run. A LocalServer is shared by the class and a member
 * is signed in before each test. The home activity is set up and the main looper drained. The
 * reward screen is then started with the banner extra, and its container's first child is compared
 * with the helper's shared view, its placement and its child count.
 */
package jp.obralia.pointtown.app.ui.banner;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.PedometerRewardReceivingActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHelperTest {

    private static LocalServer server;

    // Started before the Application, whose API clients take the server's address at start-up.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Before
    public void signIn() {
        SignedInMember.signIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bannerHomePreloadsIsShownInTheRewardReceivedScreen() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drains what the home screen posted before the second screen is built.
        shadowOf(Looper.getMainLooper()).idle();

        PedometerRewardReceivingActivity screen = Robolectric.buildActivity(PedometerRewardReceivingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PedometerRewardReceivingActivity.class)
                        .putExtra(PedometerRewardReceivingActivity.SHOW_BANNER_AD, true)).setup().get();

        ViewGroup container = screen.findViewById(R.id.banner_ad_container);
        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        // The identity check ties the shown view to the helper's single instance for this unit.
        assertSame(BannerAdHelper.sharedAdView(BannerAdHelper.AdUnit.pedometerRewardReceivingRectangleBanner), banner);
        assertEquals("POSUUKEI_POINT_MREC_A", banner.getPlacement());
        // The ad view must hold exactly one child.
        assertEquals(1, banner.getChildCount());
        // Ends the home activity's lifecycle after the checks.
        home.pause().stop().destroy();
    }
}
