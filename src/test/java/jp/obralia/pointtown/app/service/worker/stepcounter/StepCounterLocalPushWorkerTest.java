/*
 * Runs StepCounterLocalPushWorker directly with hand-built WorkerParameters. The member is signed
 * in with push setting 22 on and has 2500 steps today. The worker is expected to post one
 * notification naming the 2000 milestone, store that milestone in Preference, and leave one work
 * entry queued under its unique name. A second run on the same day asks the server again but posts
 * nothing new. TestStepCounterLocalPushWorker is checked separately for its fixed message.
 */
package jp.obralia.pointtown.app.service.worker.stepcounter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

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
import java.util.Collections;
import java.util.UUID;

import jp.obralia.pointtown.app.ui.SignedInMember;
import jp.obralia.pointtown.app.util.Preference;
import server.HomeRoutes;
import server.LocalServer;
import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepCounterLocalPushWorkerTest {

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
        // The system creates the manifest's startup provider (WorkManager's initializer); Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The token is set both on the server's member record and in Preference's gcmRegId, so the
        // two sides agree, and push setting 22 is switched on.
        Members.Member member = SignedInMember.signIn();
        member.notificationToken = "fcm-token";
        Preference.putString("gcmRegId", "fcm-token");
        HomeRoutes.setPushSetting(member, 22, true);
        Preference.putBoolean("fitness_api_auth_status", true);
        // Clearing the stored milestone makes each test start as if nothing had been pushed today.
        Preference.remove("pedometer_worker_last_steps");
        FitnessStandIn.reset();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // The sample is timed one minute ago but never before today's midnight, so all 2500 steps
        // count toward today. Only hour and minute are reset, so midnight keeps the current
        // seconds; e.g. at 00:00:30, now minus a minute is yesterday's 23:59:30, and the max picks
        // today's 00:00:30.
        FitnessStandIn.addSteps(Math.max(midnight.getTimeInMillis(), System.currentTimeMillis() - 60_000), 2500, "raw:phone");
    }

    /**
     * Builds WorkerParameters with empty input data, no tags, run attempt 0 and a direct executor
     * (Runnable::run), so background work runs on the calling thread. doWork is then called
     * synchronously rather than through WorkManager.
     */
    private static ListenableWorker.Result runWorker(Context context) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new StepCounterLocalPushWorker(context, params).doWork();
    }

    @Test
    public void pushesTodaysMilestoneOnceAndReschedules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals(ListenableWorker.Result.success(), runWorker(context));
        // The milestone is kept right after the notification is shown.
        SignedInMember.waitFor(() -> Preference.getInt("pedometer_worker_last_steps", 0) == 2000);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("2000歩"));
        // Exactly one entry under the unique name shows the worker scheduled its next run without
        // stacking copies.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("StepCounterLocalPushWorker").get().size());

        // The same milestone is not pushed twice in a day.
        runWorker(context);
        // Waiting for the second push-text request, then sleeping and draining the main looper,
        // gives the second run time to act on the server's answer before the count is checked
        // again.
        SignedInMember.waitFor(() -> server.received().stream().filter(r -> r.path.endsWith("/push-text")).count() == 2);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void testWorkerShowsTheFixedMessage() {
        Context context = RuntimeEnvironment.getApplication();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // Same hand-built parameters as runWorker; this worker ignores step data and shows the
        // text of test_pedometer_push_message.
        assertEquals(ListenableWorker.Result.success(), new TestStepCounterLocalPushWorker(context, params).doWork());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(context.getString(jp.obralia.pointtown.R.string.test_pedometer_push_message),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
    }
}
