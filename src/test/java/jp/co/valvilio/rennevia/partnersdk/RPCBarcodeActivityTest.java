/*
 * Robolectric tests of the point card screen against a local server. Each test opens Home with a
 * freshly reset SDK, logs a user in, stores the first-run preferences and barcode id, and starts
 * the card from the intent that the JS bridge fires. The first test follows a normal member
 * through the number, drawn bars, points, banners, brightness, snackbar and renewal of the number.
 * The second covers a barred member during maintenance. tearDown clears the maintenance message
 * and resets the SDK, so later tests start uninitialised.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import barcode.BarcodeManager;
import barcode.BarcodeRepository;
import jp.obralia.pointtown.app.common.PointJsObject;
import rpc.prefs.RpcPreferences;
import server.LocalServer;
import server.PointCardRoutes;

import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.home;
import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RPCBarcodeActivityTest {

    private LocalServer server;
    private PointJsObject pointJs;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        pointJs = PointCardTestSupport.openHome();
    }

    @After
    public void tearDown() throws Exception {
        // Clears any maintenance message a test set, so the next test's routes start without one.
        PointCardRoutes.setMaintenance(null);
        server.stop();
        PointCardTestSupport.resetSdk();
    }

    /** A user who has been through the first run (as RPCInitActivityTest goes) opens the card. */
    private RPCBarcodeActivity openCard(String user) throws Exception {
        PointCardTestSupport.logIn(user);
        RpcPreferences prefs = new RpcPreferences(home);
        // Stores what the first run leaves behind, keyed to the user's hash, so the card treats
        // this user as past terms and the guide.
        prefs.setHashedUsername(user + "-hash");
        prefs.setTermsConditionsAccepted(true);
        prefs.setUserGuideShown(true);
        BarcodeManager.INSTANCE.saveBarcodeId(user + "-hash");
        pointJs.showRakutenBarcode();
        // Under Robolectric, showRakutenBarcode only records the intent. The activity is built
        // from that intent so that it receives its extras.
        RPCBarcodeActivity card = Robolectric.buildActivity(RPCBarcodeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> card.getSupportFragmentManager().findFragmentByTag("barcode") != null);
        // The connectivity broadcast that starts the barcode and banner requests.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return card;
    }

    private static long requests(LocalServer server, String path) {
        // Counts the requests whose path ends with the suffix, here to tell how often the number
        // was fetched.
        return server.received().stream().filter(r -> r.path.endsWith(path)).count();
    }

    @Test
    public void cardShowsPointsBarcodeAndBannersAndRenewsTheNumber() throws Exception {
        RPCBarcodeActivity card = openCard("jiro");
        View cardView = card.findViewById(R.id.barcode_card);
        waitFor(() -> cardView.getVisibility() == View.VISIBLE);
        String number = BarcodeManager.INSTANCE.getBarcodeRepository().getBarcodeNumber();
        // The display groups the 16 digits in fours. The lookahead stops spacing after the last
        // group, so 1234567890123456 becomes "1234    5678    9012    3456".
        assertTrue(number, number.matches("\\d{16}"));
        assertEquals(number.replaceAll("(\\d{4})(?!$)", "$1    "),
                ((TextView) card.findViewById(R.id.barcode_number)).getText().toString());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.rpcsdk_barcode_point_card_warning).getVisibility());
        // Cached (encrypted) for the next start.
        assertEquals(number, new BarcodeRepository(card).getBarcodeNumber());

        // The number is drawn as bars across the view's width.
        View barcodeView = card.findViewById(R.id.rpdsdk_barcode_image);
        // Lays the view out at 600×90 and samples row 45, its middle. Between 100 and 500 black
        // columns means bars were drawn, not a blank or solid strip.
        barcodeView.layout(0, 0, 600, 90);
        Bitmap drawn = Bitmap.createBitmap(600, 90, Bitmap.Config.ARGB_8888);
        barcodeView.draw(new Canvas(drawn));
        int black = 0;
        for (int x = 0; x < 600; x++) if (drawn.getPixel(x, 45) == Color.BLACK) black++;
        assertTrue("black columns: " + black, black > 100 && black < 500);

        TextView points = card.findViewById(R.id.rpcsdk_points_value);
        // The expected text shows the points with a grouping separator, as in 1500 shown as 1,500.
        waitFor(() -> points.getText().toString().equals("1,500"));

        ViewPager banners = card.findViewById(R.id.rpcsdk_banner_viewpager);
        waitFor(() -> banners.getVisibility() == View.VISIBLE);
        View banner = banners.getChildAt(0);
        // A click on the first banner must open its link with ACTION_VIEW under the server's
        // banner path.
        banner.performClick();
        Intent opened = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith(server.url() + "/sp/inc/app_sdk/banner/"));

        // A tap brightens the screen; brightness drops again after 20 s.
        card.findViewById(R.id.rpcsdk_main_activity).performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, card.getWindow().getAttributes().screenBrightness, 0f);
        // idleFor advances the looper's clock by 21 s, one past the 20 s timeout, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, card.getWindow().getAttributes().screenBrightness, 0f);

        // The snackbar's close action is remembered.
        View snackbarAction = card.findViewById(com.google.android.material.R.id.snackbar_action);
        snackbarAction.performClick();
        assertFalse(card.getSharedPreferences(card.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("rpc.barcode.rakuten.cash.info", true));

        // At the number's renew time it is fetched again.
        assertEquals(1, requests(server, "/GetOTBNumber/20180525"));
        // Advancing the clock one second past the number's lifetime must trigger exactly one more
        // fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PointCardRoutes.BARCODE_SECONDS + 1));
        waitFor(() -> requests(server, "/GetOTBNumber/20180525") == 2);
    }

    @Test
    public void aBarredMemberGetsTheErrorDialogAndMaintenanceReplacesTheBanners() throws Exception {
        // signup returns the account record, and marking it barred makes the server refuse this
        // member's card.
        PointCardRoutes.signup("saburo", "secret").barred = true;
        PointCardRoutes.setMaintenance("Maintenance until 6:00");
        RPCBarcodeActivity card = openCard("saburo");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.rpcsdk_barcode_dialog_persona_non_grata),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // With no number, the missing-card view takes the card's place.
        assertEquals(View.VISIBLE, card.findViewById(R.id.barcode_missing).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.barcode_card).getVisibility());

        TextView maintenance = card.findViewById(R.id.rpcsdk_maintenance_info);
        waitFor(() -> maintenance.getVisibility() == View.VISIBLE);
        assertEquals("Maintenance until 6:00", maintenance.getText().toString());
        // While the maintenance message shows, the banner pager stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.rpcsdk_banner_viewpager).getVisibility());
        maintenance.performClick();
        // Tapping the message opens the server's maintenance page.
        assertTrue(shadowOf(card).getNextStartedActivity().getDataString().endsWith("/sp/inc/app_sdk/maintenance.html"));
    }
}
