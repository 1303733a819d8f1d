/*
 * Checks that launching the app sets up Amazon Publisher Services for the MAX network with the
 * CUSTOM MRAID policy, and that Home's first rewarded load for the OMIKUJI frame carries a video
 * bid. The test signs a member in, creates the startup InitializationProvider itself and launches
 * PointTownActivity with a launcher intent. It then builds HomeActivity and reads the
 * amazon_ad_response local extra from that frame's MaxRewardedAd. The LocalServer is started
 * before the Application and shared by the class.
 */
package jp.obralia.pointtown.app.util;

import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmazonPublisherServicesHelperTest {

    private static LocalServer server;

    // Started before the Application, whose API clients take the server's address at start-up.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launchSetsUpApsAndHomesFirstRewardedLoadCarriesItsVideoBid() {
        SignedInMember.signIn();
        // The system creates the manifest's startup provider (WorkManager's initializer); Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // A MAIN intent with the LAUNCHER category starts PointTownActivity the way the system
        // launches the app; the APS state is checked right after.
        Robolectric.buildActivity(PointTownActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(AdRegistration.isInitialized());
        assertEquals(DTBAdNetwork.MAX, AdRegistration.getAdNetworkInfo().getAdNetwork());
        assertEquals(MRAIDPolicy.CUSTOM, AdRegistration.getMRAIDPolicy());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling lets Home's rewarded load run, with its bid attached, before the ad is read.
        shadowOf(Looper.getMainLooper()).idle();

        // getInstance with the frame's unit id and Home gives the ad Home loaded, so its local
        // extras hold the bid response.
        MaxRewardedAd ad = MaxRewardedAd.getInstance(RewardedAdFrame.OMIKUJI.getUnitId(), home.get());
        // The first ad size in the response must be a video 320 wide, and the ad must have loaded.
        DTBAdSize video = ((DTBAdResponse) ad.getLocalExtraParameter("amazon_ad_response")).getDTBAds().get(0);
        assertTrue(video instanceof DTBAdSize.DTBVideo);
        assertEquals(320, video.getWidth());
        assertTrue(ad.isReady());
        // Home is destroyed so it does not outlive the test.
        home.pause().stop().destroy();
    }
}
