/*
 * Checks that a review request from the page, made through the pointJs JavaScript interface in
 * Home's WebView, shows the AppRate prompt only when its conditions hold. After sign-in and
 * building Home, a first request shows no dialog. The conditions are then lowered to zero install
 * days, zero launches and one selected launch, and a second request must show a dialog whose view
 * tree, searched with hasText, contains the expected text.
 */
package jp.obralia.pointtown.app.util;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vorlonsoft.android.rate.AppRate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.obralia.pointtown.app.common.PointJsObject;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import server.LocalServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingHelperTest {

    private static LocalServer server;

    // Started before the Application, whose API clients take the server's address at start-up.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pageAsksForAReviewAndThePromptComesOnceTheConditionsAreMet() {
        SignedInMember.signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((WebViewFragment) home.get().getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG)).mWebView;
        // The object registered under pointJs is called directly, as the page's JavaScript would
        // call it.
        PointJsObject page = (PointJsObject) shadowOf(web).getJavascriptInterface("pointJs");

        // A first launch is short of the 7 days and 7 launches the app asks for.
        page.requestReviewIfPossible();
        // Idling runs anything the request posted, so a null latest dialog means none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Zero install days, zero launch times and one selected launch make the conditions hold on
        // this launch.
        AppRate.with(RuntimeEnvironment.getApplication()).setInstallDays((byte) 0).setLaunchTimes((byte) 0)
                .setSelectedAppLaunches((byte) 1);
        page.requestReviewIfPossible();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(hasText(prompt.getWindow().getDecorView(), "いつもご利用ありがとうございます！"));
        // Home is destroyed so it does not outlive the test.
        home.pause().stop().destroy();
    }

    /**
     * Depth-first search: true when the view is a TextView whose text equals the given text, or
     * when any descendant matches. contentEquals compares against the CharSequence the TextView
     * holds, which need not be a String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
