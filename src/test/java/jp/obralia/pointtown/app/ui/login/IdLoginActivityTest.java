/*
 * Tests the ID login flow of IdLoginActivity against a LocalServer started and stopped around each
 * test, with Preference bound to the test application's context. The login button opens the
 * server's web login page in a browser intent. signInOnTheWeb submits fixed credentials to that
 * page and returns the redirect's Location, which is then opened through UrlIntentActivity. The
 * first attempt, with a mismatched auth_code_verifier, must show the re-login toast and store no
 * user key. A second attempt must open HomeActivity, record the login and clear the verifier.
 */
package jp.obralia.pointtown.app.ui.login;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.UrlIntentActivity;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;

import static jp.obralia.pointtown.app.ui.PointTownActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdLoginActivityTest {

    private LocalServer server;
    private IdLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test, before the activity is built.
        server = LocalServer.start();
        // Preference needs the application context before the activity or the test reads or writes
        // it.
        Preference.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(IdLoginActivity.class).setup().get();
    }

    /** The web login page, given the user's id and password, answers with the app's auth link. */
    private static String signInOnTheWeb(Uri loginPage) throws Exception {
        // The credentials join with & as extra query parameters, so the login page URL must
        // already contain a query.
        URL url = new URL(loginPage + "&login_id=taro&password=secret");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Redirects are not followed, so the 302 and its Location header, the app's auth link, can
        // be read directly.
        conn.setInstanceFollowRedirects(false);
        assertEquals(302, conn.getResponseCode());
        return conn.getHeaderField("Location");
    }

    /** The bus subscription lives as long as the fragment instance, so one form serves both tries. */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongVerifierSuggestsLoggingInAgainThenWebLoginOpensHome() throws Exception {
        activity.findViewById(R.id.login_with_gmo_id).performClick();
        String firstLink = signInOnTheWeb(shadowOf(activity).getNextStartedActivity().getData());
        // Overwriting the stored verifier after the page was opened makes it differ from the one
        // that page's request carried, so exchanging the first link fails.
        Preference.putString("auth_code_verifier", "not-the-one-the-page-got");
        // The auth link is opened through UrlIntentActivity with ACTION_VIEW, as a browser handing
        // it back to the app would.
        Robolectric.buildActivity(UrlIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(firstLink))).setup();
        String suggestion = activity.getString(R.string.re_login_suggestion);
        // await polls until the latest toast shows the re-login suggestion; after the failure no
        // user key is stored.
        await(() -> suggestion.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Preference.getString("userInfoKey").isEmpty());

        // A second click starts a new attempt, whose stored verifier matches the page it opens.
        activity.findViewById(R.id.login_with_gmo_id).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The browser intent points at the server's /pointtown/app/login page, built from the
        // server.url system property.
        assertTrue(browser.getDataString().startsWith(System.getProperty("server.url") + "/pointtown/app/login?"));
        String authLink = signInOnTheWeb(browser.getData());
        Robolectric.buildActivity(UrlIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(authLink))).setup();

        // Sign-in finishes asynchronously, so started activities are polled until one targets
        // HomeActivity.
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(Preference.getBoolean("keyIsSettledLogin", false));
        assertTrue(!Preference.getString("userInfoKey").isEmpty());
        assertTrue(Preference.getString("auth_code_verifier").isEmpty());
    }
}
