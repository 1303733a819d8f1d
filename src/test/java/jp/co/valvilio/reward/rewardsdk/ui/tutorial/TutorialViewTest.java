/*
 * Checks that showing the SDK's floating view on a freshly created host adds a TutorialView with a
 * four-page ViewPager and marks a notification as presented, and that its close button removes the
 * view and clears that flag. Only onCreate is run, and no LocalServer is started.
 */
package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle;
import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;

@RunWith(RobolectricTestRunner.class)
public class TutorialViewTest {
  @Test
  public void tutorialShowsFourPagesAndItsCloseButtonRemovesIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RakutenRewardLifecycle.onCreate(activity);
    // The tutorial appears through the manager's floating view, not through the SDK's public API.
    RewardSdkManager.getInstance().showFloatingView();

    TutorialView tutorial = find(activity, TutorialView.class);
    assertNotNull(tutorial);
    assertTrue(RakutenReward.getInstance().isNotificationPresented());
    assertEquals(4, find(activity, ViewPager.class).getAdapter().getCount());
    // The app code is valid: no sign-in button.
    assertNull(find(activity, Button.class));

    ImageButton close = find(activity, ImageButton.class);
    // The close icon's shipped PNG data is corrupt: no image.
    assertNull(close.getDrawable());
    // Closing removes the tutorial even though the button shows no image.
    close.performClick();
    assertNull(find(activity, TutorialView.class));
    assertEquals(false, RakutenReward.getInstance().isNotificationPresented());
  }
}
