/*
 * Runs the speed-mode screen against a LocalServer shared by the class, with the required step
 * count passed in the intent. The test checks that the count appears in the screen's text. It then
 * waits for the accept button to become enabled, clicks it and waits for the activity to finish.
 * Finally it checks the OK result and the switch-mode request the server recorded.
 */
package jp.obralia.pointtown.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.obralia.pointtown.R;
import server.LocalServer;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerSpeedModeActivityTest {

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
    public void rewardedAdThenSwitchModeWithTodaysStepsReturnsOk() throws Exception {
        SignedInMember.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedometerSpeedModeActivity.class)
                .putExtra(PedometerSpeedModeActivity.REWARD_CONDITION_STEP_PARAM, 500);
        PedometerSpeedModeActivity activity = Robolectric.buildActivity(PedometerSpeedModeActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.pedometer_speed_mode_text)).getText().toString().contains("500"));

        Button accept = activity.findViewById(R.id.accept_button);
        // The button becomes enabled asynchronously, so waitFor polls it while running the main
        // looper.
        waitFor(accept::isEnabled);
        accept.performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // findFirst().get() throws if no switch-mode request was received, which fails the test.
        LocalServer.Request switchMode = server.received().stream()
                .filter(r -> r.path.endsWith("/pedometer/switch-mode")).findFirst().get();
        // The server records parameters as strings, so the count is compared with "0".
        assertEquals("0", switchMode.param("step_count"));
    }
}
