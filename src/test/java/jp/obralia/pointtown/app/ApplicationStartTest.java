/*
 * Launches the launcher activity under Robolectric with one LocalServer shared by the class, and
 * checks that the Application has built its component and that a first run goes on to
 * TutorialActivity.
 */
package jp.obralia.pointtown.app;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.TutorialActivity;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Static so that one server serves the whole class, started before any test.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherComesUpThroughTheApplicationAndRoutesAFirstRunToTheTutorial() {
        PointTownActivity activity = Robolectric.buildActivity(PointTownActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        assertNotNull(Application.getInstance().getAppComponent());
        // No earlier run is recorded, so the first screen started is the tutorial.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }
}
