/*
 * Checks the HTTP basic-auth path of the web view client that KgbWebViewActivity installs. A
 * challenge opens a MaterialDialog with two text fields, and pressing its positive button hands
 * whatever was typed to the HttpAuthHandler. The LocalServer starts before the Application is
 * created, and the member is signed in before the activity is built.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewClientTest {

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

    @Test
    public void basicAuthChallengeAsksForNameAndPasswordAndAnswersWithThem() {
        SignedInMember.signIn();
        KgbWebViewActivity screen = Robolectric.buildActivity(KgbWebViewActivity.class,
                new Intent().putExtra("kgb_url", "https://play.games.example/")).setup().get();
        WebViewClient client = shadowOf(screen.binding.kgbWebView).getWebViewClient();
        // Two slots record what proceed receives, because the anonymous handler can only write
        // through an effectively final reference.
        String[] answer = new String[2];
        // Only proceed is overridden, so a cancel would leave both slots null and fail the checks
        // below.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answer[0] = username;
                answer[1] = password;
            }
        };

        // Host and realm are passed as a real challenge would carry them; the dialog must appear
        // synchronously, since it is read straight after.
        client.onReceivedHttpAuthRequest(screen.binding.kgbWebView, handler, "play.games.example", "staging");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The custom view is read as a LinearLayout whose first child is the user-name field and
        // whose second is the password field.
        LinearLayout fields = (LinearLayout) DialogCustomViewExtKt.getCustomView(dialog);
        ((EditText) fields.getChildAt(0)).setText("tester");
        ((EditText) fields.getChildAt(1)).setText("secret");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();

        assertEquals("tester", answer[0]);
        assertEquals("secret", answer[1]);
    }
}
