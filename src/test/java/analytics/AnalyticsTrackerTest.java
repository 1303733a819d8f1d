/*
 * Robolectric tests that drive the analytics tracker against a local server and check what reaches
 * its collector route and what stays in the SQLite queue. setUp starts the server, clears the
 * routes' record and gives the device a battery state. It then lets any send left by earlier tests
 * finish and resets the broadcast manager and the analytics manager's initialised flag. Init
 * therefore registers with this test's context and a new Volley queue, after which the event table
 * is emptied. Since other tests in the process may still post, assertions look only for markers
 * this test sends.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import server.LocalServer;
import server.SmsAuthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private LocalServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        SmsAuthRoutes.reset();
        app = RuntimeEnvironment.getApplication();
        // The device's sticky battery state, which every event reads.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50).putExtra("status", 2));
        // Earlier tests of this process may have left receivers, queued rows or a send in flight:
        // let a pending send (at most IDLE's delay away) run out first.
        long settle = System.currentTimeMillis() + 3500;
        // Runs main-looper tasks every 50 ms for the full 3.5 s rather than stopping once the
        // looper is idle, so a send due later in that window still runs here and not inside the
        // test.
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // LocalBroadcastManager keeps its first instance and context in a static field. Clearing
        // it makes the next getInstance build one for this test's application, so receivers
        // registered by earlier tests stop hearing this test's broadcasts.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Clears the manager's initialised flag so that the following init sets it up again with
        // this context and queue.
        AnalyticsManager.setInitialized(AnalyticsManager.INSTANCE, false);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
        try {
            AnalyticsTracker.init(app, queue);
        } catch (IllegalArgumentException alreadyAdded) {
            // init ran earlier in this process; the manager took the new context and queue anyway.
        }
        // Empties the queue table, so row checks and the final zero count see only this test's
        // events.
        AnalyticsDatabase.getInstance(app).getWritableDatabase().delete("rakuten_analytics", null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 20 s, idling the main looper between checks so that posted callbacks and
     * deliveries run. It fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first event with the given etype, or fails the test with the whole list. The
     * null return is never reached, because fail throws.
     */
    private static JsonObject find(List<JsonObject> events, String etype) {
        for (JsonObject e : events) {
            if (etype.equals(e.get("etype").getAsString())) return e;
        }
        fail("no " + etype + " in " + events);
        return null;
    }

    @Test
    public void sdkBroadcastsAndEventsArePostedSixteenARequest() throws Exception {
        SharedPreferences launch = app.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE);
        // The launch information written during init must show one launch of the current version
        // and a stored first-launch time.
        assertEquals(1, launch.getInt("lastVersionLaunches", 0));
        assertTrue(launch.getLong("initialLaunchDate", -1) > 0);

        // The login SDK's broadcasts (easy id, login, logout), card events and the SMS auth funnel.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        lbm.sendBroadcast(new Intent("com.rakuten.esd.sdk.events.user.easyid").putExtra("easyid", "easy-42"));
        lbm.sendBroadcast(new Intent("com.rakuten.esd.sdk.events.user.login").putExtra("loginMethod", "password"));
        // Local broadcasts are delivered on the main looper, so idling here lets the easy id and
        // the login reach the tracker before the page view is built.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> page = new HashMap<>();
        page.put("pgn", "barcode");
        AnalyticsManager.INSTANCE.buildEvent("pv", page).send();
        // The login, page view, 16 clicks, auth page view and logout give the 20 events waited for
        // below, more than one batch of 16.
        for (int i = 0; i < 16; i++) {
            AnalyticsManager.INSTANCE.buildEvent("click", new HashMap<>(Map.of("cp.target", "launch"))).send();
        }
        new app.analytics.AuthTracker(app).trackCompletePv();
        lbm.sendBroadcast(new Intent("com.rakuten.esd.sdk.events.user.logout").putExtra("logoutMethod", "single"));
        shadowOf(Looper.getMainLooper()).idle();

        // Other tests of this process may still post their own events: only this test's are counted.
        waitFor(() -> mine().size() >= 20);
        // A queue longer than 16 rows goes out 16 a request.
        assertEquals(16, (int) Collections.max(SmsAuthRoutes.batchSizes()));
        List<JsonObject> events = mine();
        JsonObject login = find(events, "_rem_login");
        assertEquals("password", login.getAsJsonObject("cp").get("login_method").getAsString());
        assertEquals(477, login.get("acc").getAsInt());
        assertEquals("barcode", find(events, "pv").get("pgn").getAsString());
        assertEquals("rpc_auth_complete", find(events, "_rpc_pv").getAsJsonObject("cp").get("pgn").getAsString());
        // Sent rows are removed from SQLite.
        waitFor(() -> AnalyticsDatabase.getInstance(app).getEventCount() == 0);
    }

    /** Events after the easy-id broadcast carry its id; the logout event carries its method. */
    private static List<JsonObject> mine() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : SmsAuthRoutes.events()) {
            // && binds tighter than ||, so an event counts if its userid is the easy id, or if its
            // cp carries logout_method "single".
            if (e.has("userid") && "easy-42".equals(e.get("userid").getAsString())
                    || e.has("cp") && e.getAsJsonObject("cp").has("logout_method")
                    && "single".equals(e.getAsJsonObject("cp").get("logout_method").getAsString())) {
                mine.add(e);
            }
        }
        return mine;
    }

    private boolean queued(String marker) {
        List<String> rows = AnalyticsDatabase.getInstance(app).getEvents();
        // getEvents may return null. Matching on the list's string form finds the marker anywhere
        // inside a stored row.
        return rows != null && rows.toString().contains(marker);
    }

    private boolean posted(String marker) {
        // Iterates a copy, so requests recorded while the loop runs do not disturb the iteration.
        for (LocalServer.Request r : new ArrayList<>(server.received())) {
            if (r.body != null && r.body.contains(marker)) return true;
        }
        return false;
    }

    private static boolean collected(String marker) {
        return SmsAuthRoutes.events().toString().contains(marker);
    }

    @Test
    public void failedPostKeepsTheRowsForTheRetry() throws Exception {
        // The collector is set to fail, so the post reaches the server but is not collected.
        SmsAuthRoutes.failCollector(1000);
        AnalyticsManager.INSTANCE.buildEvent("click", new HashMap<>(Map.of("target", "banner-retry"))).send();
        waitFor(() -> posted("banner-retry"));
        // Waits until the manager has finished with the failed response; only then is it
        // meaningful that the row is still queued.
        waitFor(() -> !AnalyticsManager.isBusy(AnalyticsManager.INSTANCE));
        assertFalse(collected("banner-retry"));
        assertTrue(queued("banner-retry"));
        // The retry timer's task fires (every 60 s in the app): the row goes out and is removed.
        SmsAuthRoutes.failCollector(0);
        // Runs the flush at once on the test thread instead of waiting for a timer tick.
        new FlushTask(AnalyticsManager.INSTANCE, new Timer()).run();
        waitFor(() -> collected("banner-retry"));
        waitFor(() -> !queued("banner-retry"));
    }
}
