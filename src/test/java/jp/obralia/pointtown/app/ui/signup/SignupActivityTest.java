/*
 * Tests SignupActivity against a LocalServer started per test, with Preference bound to the
 * application context. One test taps next and waits for HomeActivity to start with the welcome
 * page URL. It then finds the member by the stored userInfoKey in the server's Members registry to
 * confirm an app member was registered, and checks that the signup screen finishes. The other test
 * checks that the terms link opens the regulations page as intent data and the login link opens
 * IdLoginActivity.
 */
package jp.obralia.pointtown.app.ui.signup;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;
import server.Members;

import static jp.obralia.pointtown.app.ui.PointTownActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Preference.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nextRegistersAnAppMemberAndOpensTheWelcomePage() throws Exception {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        activity.findViewById(R.id.next).performClick();

        // A one-element array lets the lambda polled by await keep the intent it found; polling
        // stops at the first started activity.
        Intent[] home = new Intent[1];
        await(() -> (home[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("https://www.rewards-portal.example/ptu/sma/welcome.do", home[0].getStringExtra("URL"));
        // userInfoKey holds the token the server issued, so Members.byToken returns the member
        // that signup created.
        Members.Member member = Members.byToken(Preference.getString("userInfoKey"));
        assertTrue(member.appMember);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsOpenInTheBrowserAndLoginLinkOpensIdLogin() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The terms link starts an intent whose data is the regulations page URL.
        activity.findViewById(R.id.terms).performClick();
        assertEquals("https://www.rewards.example/ptu/sma/guide/regulations.do",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.login).performClick();
        assertEquals(IdLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
