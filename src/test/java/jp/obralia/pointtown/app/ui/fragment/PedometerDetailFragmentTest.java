/*
 * Drives the pedometer detail fragment inside the pedometer activity, with fitness already
 * authorized and 2,500 steps given to FitnessStandIn for today. setUp signs in, resets
 * FitnessStandIn, grants activity recognition and Google sign-in, turns both pedometer flags on
 * and adds the steps. The test waits for loading to end and for the image to be set. It then
 * checks the step count, the remaining receive count and the remaining steps. Finally it follows
 * the normal reward, speed mode and past steps taps to the screens they start.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.fitness.FitnessStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.GoogleSignInScreen;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.PedometerPastStepsActivity;
import jp.obralia.pointtown.app.ui.PedometerRewardReceivingActivity;
import jp.obralia.pointtown.app.ui.PedometerSpeedModeActivity;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;

import static jp.obralia.pointtown.app.ui.SignedInMember.signIn;
import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerDetailFragmentTest {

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

    @Before
    public void setUp() {
        signIn();
        FitnessStandIn.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        GoogleSignInScreen.grant(RuntimeEnvironment.getApplication());
        Preference.putBoolean("fitness_api_auth_status", true);
        Preference.putBoolean("show_renewal_pedometer", true);
        // Hour and minute are zeroed but seconds are kept, so this is a moment within the first
        // minute of today.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // The steps are stamped one minute ago, but never earlier than that moment, so they always
        // fall on today. For example, at 00:00:30 the time used is about 00:00:30, not 23:59:30 of
        // the day before.
        FitnessStandIn.addSteps(Math.max(midnight.getTimeInMillis(), System.currentTimeMillis() - 60_000), 2500, "raw:phone");
    }

    @Test
    public void showsTodaysStepsAndServerProgressAndReceivesTheNormalReward() throws Exception {
        PedometerActivity activity = Robolectric.setupActivity(PedometerActivity.class);
        View root = activity.findViewById(R.id.activity_pedometer_content);
        // The loading view may not be inflated yet, so it is checked for null before its
        // visibility is read.
        waitFor(() -> root.findViewById(R.id.loading_pedometer) != null
                && root.findViewById(R.id.loading_pedometer).getVisibility() == View.GONE);
        // Glide decodes the bear into its view.
        waitFor(() -> ((ImageView) root.findViewById(R.id.kuma_gif)).getDrawable() != null);

        // The 2500 steps from setUp are shown with a thousands separator.
        assertEquals("2,500", ((TextView) root.findViewById(R.id.tv_step_count)).getText().toString());
        // The remaining count and remaining steps depend on the server's answer for this member;
        // the 500 is passed on to speed mode below.
        assertEquals("2回", ((TextView) root.findViewById(R.id.remain_receive_count)).getText().toString());
        assertEquals("500", ((TextView) root.findViewById(R.id.remain_steps)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.button_speed_mode_selectable).getVisibility());

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Only what the reward opens counts below.
        }
        root.findViewById(R.id.pedometer_normal_reward_layout).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so it can be taken on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent receiving = shadowOf(activity).getNextStartedActivity();
        assertEquals(PedometerRewardReceivingActivity.class.getName(), receiving.getComponent().getClassName());
        assertTrue(receiving.getBooleanExtra("SHOW_BANNER_AD", false));
        // After one normal reward, the remaining count drops from 2回 to 1回.
        assertEquals("1回", ((TextView) root.findViewById(R.id.remain_receive_count)).getText().toString());

        root.findViewById(R.id.button_speed_mode_selectable).performClick();
        Intent speedMode = shadowOf(activity).getNextStartedActivity();
        assertEquals(PedometerSpeedModeActivity.class.getName(), speedMode.getComponent().getClassName());
        // The remaining steps shown, 500, are passed on as reward_condition_step.
        assertEquals(500, speedMode.getIntExtra("reward_condition_step", 0));

        root.findViewById(R.id.past_step).performClick();
        assertEquals(PedometerPastStepsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
