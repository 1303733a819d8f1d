package jp.co.valvilio.rennevia.partnersdk;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsTracker;
import barcode.BarcodeManager;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthManager;
import jp.obralia.pointtown.app.common.PointJsObject;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import login.LoginManager;
import server.PointCardRoutes;
import session.SessionManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: Home with its JS bridge, over a point card SDK that BaseActivity initialised
 * afresh for this test; and a login on the local ID engine.
 */
public final class PointCardTestSupport {
    public static HomeActivity home;

    private PointCardTestSupport() {
    }

    /**
     * The SDK's managers are once-a-process singletons; each test puts them back to their
     * uninitialised state so that BaseActivity sets them up with this test's context and server
     * (the local broadcasts too, whose manager keeps the first context it was given). Tests call
     * it again when they end, so that later tests find the SDK uninitialised as well.
     */
    public static void resetSdk() throws Exception {
        RPCManager.INSTANCE = new RPCManager();
        Constructor<?> uninitialized = Class.forName("login.UninitializedLoginManager").getDeclaredConstructor();
        uninitialized.setAccessible(true);
        LoginManager.INSTANCE = (LoginManager) uninitialized.newInstance();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.instance = new SmsAuthManager();
        Field trackers = AnalyticsTracker.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        ((List<?>) trackers.get(AnalyticsTracker.instance)).clear();
        Field tokenDb = Class.forName("app.token.SqliteTokenStore$DbHelper").getDeclaredField("instance");
        tokenDb.setAccessible(true);
        tokenDb.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Home, whose BaseActivity initialises the SDK afresh, and its JS bridge. */
    public static PointJsObject openHome() throws Exception {
        resetSdk();
        // The device's battery state, which every analytics event reads.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100).putExtra("status", 2));
        SignedInMember.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return new PointJsObject(home);
    }

    /** Signs the user up and logs in on the authorize page; returns where it redirects. */
    public static String authorize(String loginUrl, String user) throws Exception {
        PointCardRoutes.signup(user, "secret");
        HttpURLConnection c = (HttpURLConnection) new URL(loginUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user + "&password=secret").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 302);
        return c.getHeaderField("Location");
    }

    /** Logs the user in as the first-run flow does once the login page has handed over a code. */
    public static void logIn(String user) throws Exception {
        String redirect = authorize(LoginManager.INSTANCE.getService().getAccessToken("jid_web"), user);
        String code = android.net.Uri.parse(redirect).getQueryParameter("code");
        List<Object> done = new ArrayList<>();
        SessionManager.loginWithCode(code, new SessionManager.SessionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                done.add("ok");
            }

            @Override
            public void onError(Exception e) {
                done.add(e);
            }
        });
        waitFor(() -> !done.isEmpty());
        assertTrue(String.valueOf(done), RPCManager.INSTANCE.isLoggedIn());
    }

    /** Runs the main looper until the condition holds (worker threads get up to 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
