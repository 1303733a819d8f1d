/*
 * Feeds each pointtown deep link to the url intent activity and checks where it sends the user.
 * The activity must finish at once, and the intent it starts names either the target class or, for
 * implicit intents, the action. The links cover app boot with a gid, opening a url in the app or
 * the kgb web view, the outside browser, url-encoded web view links, a store page for a named app,
 * the card screen with a content type, and the licenses list.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlIntentActivityTest {

    private static Intent open(String uri) {
        UrlIntentActivity activity = Robolectric.buildActivity(UrlIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        // Finishing is asserted inside the helper, so every link checked must close the activity.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Explicit intents report their class name; implicit ones, such as the browser intent,
        // report their action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void everyDeepLinkOpensItsScreen() {
        Intent boot = open("pointtown://boot_app?gid=g1");
        assertEquals(PointTownActivity.class.getName(), target(boot));
        assertEquals("g1", boot.getStringExtra("BOOT_APP_GID"));

        Intent url = open("pointtown://?open_url=https://www.rewards-portal.example/ptu/sma/home.do");
        assertEquals(PointTownActivity.class.getName(), target(url));
        assertEquals("https://www.rewards-portal.example/ptu/sma/home.do", url.getStringExtra("URL"));

        Intent kgb = open("pointtown://?open_kgb=https://game.rewards-portal.example/g");
        assertEquals(KgbWebViewActivity.class.getName(), target(kgb));
        assertEquals("https://game.rewards-portal.example/g", kgb.getStringExtra("kgb_url"));

        Intent browser = open("pointtown://?open_browser=https://example.org/page");
        assertEquals(Intent.ACTION_VIEW, target(browser));
        assertEquals("https://example.org/page", browser.getDataString());

        Intent webview = open("pointtown://webview?url=https%3A%2F%2Fwww.rewards-portal.example%2Fa%3Fb%3D1");
        // The url parameter is percent-decoded once: %3A becomes a colon, %2F a slash, and %3F and
        // %3D become ? and =.
        assertEquals("https://www.rewards-portal.example/a?b=1", webview.getStringExtra("URL"));
        // Decoding happens only once: %2B becomes a plus and %25 a percent sign, and neither is
        // decoded again, so q=1+1% stays literal.
        assertEquals("https://www.rewards-portal.example/a?q=1+1%",
                open("pointtown://webview?url=https%3A%2F%2Fwww.rewards-portal.example%2Fa%3Fq%3D1%2B1%25").getStringExtra("URL"));

        Intent app = open("pointtown://third-party-app?app=rakuten-pay");
        assertEquals("market://details?id=jp.co.rakuten.pay", app.getDataString());
        // The form with an app parameter and the short host form must lead to the same store
        // details page.
        assertEquals("market://details?id=jp.co.rakuten.pay", open("pointtown://rakuten-pay").getDataString());

        Intent card = open("pointtown://t-point-mobile-t-card?type=coupon");
        assertEquals(TPointMobileTCardWebViewActivity.class.getName(), target(card));
        // The type value coupon must map to the COUPON content type, passed as a serializable
        // extra.
        assertEquals(TPointMobileTCardWebViewActivity.ContentType.COUPON,
                card.getSerializableExtra("TPointMobileTCard_EXTRA_PARAM"));

        assertEquals(OssLicensesMenuActivity.class.getName(), target(open("pointtown://licenses")));
    }
}
