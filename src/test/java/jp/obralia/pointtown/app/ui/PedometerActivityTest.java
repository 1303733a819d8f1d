/*
 * Drives the pedometer screen through Robolectric against a LocalServer that is shared by the
 * class. Before each test, setUp signs a member in, turns both pedometer preference flags off,
 * resets FitnessStandIn and grants activity recognition. The test then delivers a granted Google
 * sign-in result to the activity. The content helper drains the main looper before it looks up the
 * fragment in the content container. The test checks the move from the start fragment to the
 * detail fragment, and then the side effects: recording has started, the auth flag is stored, and
 * one unique worker is enqueued.
 */
package jp.obralia.pointtown.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.fitness.FitnessStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;
import jp.obralia.pointtown.app.ui.fragment.StartCountStepFragment;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerActivityTest {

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
    public void setUp() throws Exception {
        // The system creates the manifest's startup provider (WorkManager's initializer); Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
        SignedInMember.signIn();
        // Starts with fitness auth off, so the assertion after sign-in shows that the activity
        // itself stored true.
        Preference.putBoolean("fitness_api_auth_status", false);
        Preference.putBoolean("show_renewal_pedometer", false);
        FitnessStandIn.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    private static Fragment content(PedometerActivity activity) {
        // Fragment transactions are committed through the main looper, so it is drained first;
        // without that, the lookup can miss a fragment that was only just committed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_pedometer_content);
    }

    @Test
    public void googleSignInStartsRecordingSchedulesTheWorkerAndShowsTheDetail() throws Exception {
        Intent result = GoogleSignInScreen.grant(RuntimeEnvironment.getApplication());
        PedometerActivity activity = Robolectric.setupActivity(PedometerActivity.class);
        assertTrue(content(activity) instanceof StartCountStepFragment);

        // The sign-in result is handed straight to onActivityResult rather than through a launched
        // screen. The detail fragment appears asynchronously, so waitFor polls content(), which
        // also drains the looper on every check.
        activity.onActivityResult(12345, Activity.RESULT_OK, result);
        SignedInMember.waitFor(() -> content(activity) instanceof PedometerDetailFragment);

        assertTrue(FitnessStandIn.isRecording());
        assertTrue(Preference.getBoolean("fitness_api_auth_status", false));
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("StepCounterLocalPushWorker").get();
        // Exactly one entry under the unique name shows the worker was enqueued once and not
        // duplicated.
        assertEquals(1, work.size());
    }
}
