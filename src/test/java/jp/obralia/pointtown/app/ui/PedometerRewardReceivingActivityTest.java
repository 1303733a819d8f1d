/*
 * Checks the two layouts of the reward-received screen, chosen by the SHOW_BANNER_AD extra. With
 * the extra, the small header shows and the banner container holds the ad view that BannerAdHelper
 * keeps for this unit. Without it, the large header shows, the container is gone, and the
 * dismissal button finishes the activity. The start helper puts the extra on an explicit intent
 * and runs the full setup lifecycle.
 */
package jp.obralia.pointtown.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.banner.BannerAdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PedometerRewardReceivingActivityTest {

    private static PedometerRewardReceivingActivity start(boolean showBanner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedometerRewardReceivingActivity.class)
                .putExtra(PedometerRewardReceivingActivity.SHOW_BANNER_AD, showBanner);
        return Robolectric.buildActivity(PedometerRewardReceivingActivity.class, intent).setup().get();
    }

    @Test
    public void withBannerShowsTheSmallHeaderAndTheSharedRectangleBanner() {
        // BannerAdHelper is configured with a separate plain activity before the screen starts, so
        // the shared view it returns below already exists.
        BannerAdHelper.configure(Robolectric.buildActivity(Activity.class).setup().get());
        PedometerRewardReceivingActivity activity = start(true);

        assertEquals(View.GONE, activity.findViewById(R.id.header_image_large).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_image_small).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.banner_ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // assertSame, not assertEquals: the container must hold the very view the helper keeps for
        // this ad unit.
        assertSame(BannerAdHelper.sharedAdView(BannerAdHelper.AdUnit.pedometerRewardReceivingRectangleBanner), banner.getChildAt(0));
    }

    @Test
    public void withoutBannerShowsTheLargeHeaderAndClosesOnDismissal() {
        PedometerRewardReceivingActivity activity = start(false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_image_large).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad_container).getVisibility());
        activity.findViewById(R.id.dismissal_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
