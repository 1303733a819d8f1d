/*
 * Checks that Adjust's attribution is held until a member signs in and then sent once to the
 * shared LocalServer as that member's tracker token. A resumed plain Activity starts the session;
 * attribution must exist with no /promotion/update call yet. After sign-in,
 * sendTrackerTokenIfPossible must lead to exactly one such call, carrying the attribution's
 * trackerToken.
 */
package jp.obralia.pointtown.app.util;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.obralia.pointtown.app.ui.SignedInMember;
import server.LocalServer;
import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdjustUtilTest {

    private static LocalServer server;

    // Started before the Application, which hands Adjust's listener its API client at start-up.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void attributionKeptUntilLoginThenSentAsTrackerToken() throws Exception {
        // The Application configured Adjust; the first resumed activity starts its session.
        Robolectric.buildActivity(Activity.class).setup();
        // Idling runs the main-looper work queued by the session start before attribution is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Adjust.getAttribution());
        // Zero calls before sign-in shows the attribution is not sent while signed out.
        assertEquals(0, promotionUpdates());

        Members.Member member = SignedInMember.signIn();
        AdjustUtil.getInstance().sendTrackerTokenIfPossible();

        // Sending is asynchronous, so the test polls until the server has recorded a token for the
        // member.
        SignedInMember.waitFor(() -> member.trackerToken != null);
        assertEquals(Adjust.getAttribution().trackerToken, member.trackerToken);
        assertEquals(1, promotionUpdates());
    }

    /**
     * Counts the received requests whose path ends in /promotion/update, holding the list's lock
     * while streaming it.
     */
    private long promotionUpdates() {
        synchronized (server.received()) {
            return server.received().stream().filter(r -> r.path.endsWith("/promotion/update")).count();
        }
    }
}
