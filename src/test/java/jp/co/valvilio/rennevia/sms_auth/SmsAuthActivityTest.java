/*
 * Tests the SMS authentication activity against local server routes that record requests and hold
 * sent codes. setUp resets those routes, rebuilds SmsAuthManager.instance with a started Volley
 * queue, a domain and client credentials, and replaces the LocalBroadcastManager singleton so that
 * only this test's receiver records completion broadcasts. checkStatus makes the status request
 * and start launches the activity with its result, so every test runs a status check before
 * starting the activity. The first test goes from phone number to code to completion. The second
 * locks the device with wrong codes, closes the screen without completing, and then opens the
 * audit-locked screen.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.UserAuthState;
import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.sms_auth.widget.SmsAuthViewPager;
import server.LocalServer;
import server.SmsAuthRoutes;
import sms.auth.ui.SmsAuthAuditLockedFragment;
import sms.auth.ui.SmsAuthLockedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsAuthActivityTest {

    private LocalServer server;
    /**
     * Completion broadcasts received during the test, in order.
     */
    private final List<Intent> completed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Clears route state such as sent codes and locks, so each test starts as a new device.
        SmsAuthRoutes.reset();
        Context app = RuntimeEnvironment.getApplication();
        // As the card SDK's manager applies it; apply() works once a process, so undo an earlier one.
        SmsAuthManager.instance = new SmsAuthManager();
        SmsAuthManager.newBuilder(app).setRequestQueue(queue(app)).enable().setDomain("https://points.example").setClientCredentials("app-id", "app-key").apply();
        // Receivers left by earlier tests of this process would hear this test's broadcast too.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        // mInstance is the private static singleton field; setting it to null makes the next
        // getInstance create a new manager with no receivers.
        lbm.set(null, null);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent);
            }
        }, new IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A started Volley queue (Volley.newRequestQueue needs the legacy Apache HTTP classes). */
    static RequestQueue queue(Context context) {
        // Uses a disk cache under the app's cache directory and HttpURLConnection through
        // HurlStack; start() launches the dispatcher threads, and without it queued requests would
        // never run.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 20-second deadline; fail throws an AssertionError, which ends the loop and the test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs work posted to the main looper, such as Volley response callbacks, while the
            // test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The status check the terms page makes before it starts the activity. */
    private static UserAuthState checkStatus() throws InterruptedException {
        // A one-element array lets the anonymous callback store its result in a variable the
        // lambda can read.
        UserAuthState[] state = new UserAuthState[1];
        SmsAuthManager.instance.checkStatus(new AuthService.AuthCallback() {
            @Override
            public void onAuthResponse(UserAuthState response) {
                state[0] = response;
            }

            @Override
            public void onAuthError(VolleyError error) {
                fail(String.valueOf(error));
            }
        });
        waitFor(() -> state[0] != null);
        return state[0];
    }

    private static ActivityController<SmsAuthActivity> start(UserAuthState state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsAuthActivity.class);
        intent.putExtra("checkSmsAuthExtra", state);
        // setup takes the activity through create, start and resume, so its views and first page
        // exist.
        return Robolectric.buildActivity(SmsAuthActivity.class, intent).setup();
    }

    private static void clickSpan(TextView view, int index) {
        // Spans are sorted by start offset so that the index counts links in reading order: 0 is
        // the help link and 1 is the resend link in the PIN help text.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> ((Spanned) view.getText()).getSpanStart(a) - ((Spanned) view.getText()).getSpanStart(b));
        spans[index].onClick(view);
    }

    @Test
    public void phoneCodeAndCompletion() throws Exception {
        UserAuthState state = checkStatus();
        // A new device reports status NEED_VERIFICATION.
        assertEquals("NEED_VERIFICATION", state.getAuthStatus());
        SmsAuthActivity activity = start(state).get();
        SmsAuthViewPager pager = activity.findViewById(R.id.sms_auth_viewpager);
        assertEquals(0, pager.getCurrentItem());

        // Phone number -> the code is sent by SMS -> PIN page.
        EditText phone = activity.findViewById(R.id.sms_auth_edit_phone_number_input);
        phone.setText("09012345678");
        // The input formats the number as typed into 3-4-4 groups with hyphens.
        assertEquals("090-1234-5678", phone.getText().toString());
        activity.findViewById(R.id.sms_auth_btn_phone_number_send).performClick();
        // Pager pages are 0 for the phone number, 1 for the PIN and 2 for completion; the move to
        // page 1 waits for the send request to finish.
        waitFor(() -> pager.getCurrentItem() == 1);
        // The route stores the code it sent to this number; it is read here in place of a real
        // SMS.
        String code = SmsAuthRoutes.smsInbox("09012345678");
        assertNotNull(code);

        // Help link opens the help page; resend checks the status and stays on the PIN page.
        TextView help = activity.findViewById(R.id.sms_auth_txt_pin_code_help);
        clickSpan(help, 0);
        assertEquals("https://support.example/help/detail/000012345",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // The request count before the resend click; it makes the wait specific to the new request
        // and is also that request's index in the received list.
        int requests = server.received().size();
        clickSpan(help, 1);
        waitFor(() -> server.received().size() > requests);
        // One more idle so the resend response is handled on the main thread before the page is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received().get(requests).path.endsWith("/CheckSMSAuthStatus/20181024"));
        assertEquals(1, pager.getCurrentItem());

        // The code -> verified -> completed page and the broadcast the terms page listens for.
        EditText pin = activity.findViewById(R.id.sms_auth_edt_pin_number_input);
        pin.setText(code);
        activity.findViewById(R.id.sms_auth_btn_pin_number_send).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        // Exactly one completion broadcast, carrying the AUTHENTICATED extra set to true.
        assertEquals(1, completed.size());
        assertTrue(completed.get(0).getBooleanExtra("rakuten.intent.extra.AUTHENTICATED", false));

        // The completed page's button ends the flow.
        activity.findViewById(R.id.sms_auth_btn_complete).performClick();
        // Runs the work the click posted so that finishing and the result are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new status check now reports AUTHENTICATED.
        assertEquals("AUTHENTICATED", checkStatus().getAuthStatus());
    }

    @Test
    public void lockedStatesAndClosing() throws Exception {
        // Five wrong codes lock the device: the locked screen replaces the pager.
        SmsAuthActivity activity = start(checkStatus()).get();
        SmsAuthViewPager pager = activity.findViewById(R.id.sms_auth_viewpager);
        ((EditText) activity.findViewById(R.id.sms_auth_edit_phone_number_input)).setText("08011112222");
        activity.findViewById(R.id.sms_auth_btn_phone_number_send).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);
        String code = SmsAuthRoutes.smsInbox("08011112222");
        // Picks a code that always differs from the one sent: 222222 if the sent code is 111111,
        // otherwise 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        for (int i = 0; i < 5; i++) {
            // Each attempt waits for its own request to arrive and its response to be handled, so
            // the five attempts reach the server one after another.
            int requests = server.received().size();
            ((EditText) activity.findViewById(R.id.sms_auth_edt_pin_number_input)).setText(wrong);
            activity.findViewById(R.id.sms_auth_btn_pin_number_send).performClick();
            waitFor(() -> server.received().size() > requests);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once locked, SmsAuthLockedFragment fills the error container and the pager is hidden.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.sms_auth_error_fragment_container) instanceof SmsAuthLockedFragment);
        assertEquals(android.view.View.GONE, pager.getVisibility());

        // Closing on the PIN page finishes without the completion broadcast.
        activity.findViewById(R.id.sms_auth_img_close).performClick();
        assertTrue(activity.isFinishing());
        // No completion broadcast was sent in this test, since the PIN was never accepted.
        assertTrue(completed.isEmpty());

        // An audit-locked device gets the audit-lock screen, whose link opens the notice page.
        String deviceId = server.received().get(0).param("device_id");
        SmsAuthRoutes.auditLock(deviceId);
        UserAuthState state = checkStatus();
        assertEquals("AUDIT_LOCK", state.getLockType());
        SmsAuthActivity locked = start(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The audit lock is saved in SmsAuthPrefs once the activity has handled the state.
        assertTrue(SmsAuthPrefs.isAuditLocked(locked));
        assertTrue(locked.getSupportFragmentManager().findFragmentById(R.id.sms_auth_error_fragment_container) instanceof SmsAuthAuditLockedFragment);
        locked.findViewById(R.id.sms_auth_image_audit_locked_link).performClick();
        assertEquals("https://notice.example/info/app_notice/?scid=app_notice",
                shadowOf(locked).getNextStartedActivity().getData().toString());
        // Opening the notice page leaves the audit-locked screen running.
        assertFalse(locked.isFinishing());
    }
}
