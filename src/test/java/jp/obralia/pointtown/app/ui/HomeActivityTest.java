/*
 * Runs HomeActivity against LocalServer with a signed-in member. The top page should load in the
 * web view fragment with the app's user agent and app-token cookie. The toolbar buttons should
 * switch pages and open the drawer, and back at the top should ask before quitting. Server push
 * settings should become analytics user properties along with a notification permission request.
 * Mission codes are reported to the server, new windows stack on the back stack, and a tapped push
 * without a url leaves the page alone. mainPage is the shared wait used before touching the page,
 * because the fragment and its first load arrive asynchronously.
 */
package jp.obralia.pointtown.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;


import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Constants;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.Preference;
import server.HomeRoutes;
import server.LocalServer;
import server.Members;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Base URL of the site's app pages; tests append page paths such as home.do to it.
     */
    static final String SITE = "https://www.rewards-portal.example/ptu/sma/";

    private static LocalServer server;
    private Members.Member member;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is made, whose API client reads server.url once.
        server = LocalServer.start();
    }

    @Before
    public void setUp() throws Exception {
        member = SignedInMember.signIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Waits in two stages, first for the fragment under WEBVIEW_TAG and then for its WebView to
     * have loaded any URL, so callers get a page whose first load has started.
     */
    static WebViewFragment mainPage(HomeActivity home) throws InterruptedException {
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG) != null);
        WebViewFragment page = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG);
        waitFor(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        return page;
    }

    @Test
    public void homeShowsTheSignedInTopPageWithToolbarDrawerAndServerMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebViewFragment page = mainPage(home);

        // The menu request must carry the member's app token in its app_token parameter.
        assertTrue(SignedInMember.requested(server, r -> r.path.endsWith("/api/menu")
                && member.appToken.equals(r.param("app_token"))));
        assertEquals(SITE + "home.do", shadowOf(page.mWebView).getLastLoadedUrl());
        assertTrue(page.mWebView.getSettings().getUserAgentString().endsWith(Constants.CUSTOM_USER_AGENT));
        // The app token is also expected as the pt_app_token cookie on the site, alongside the
        // custom user agent suffix.
        assertTrue(CookieManager.getInstance().getCookie(SITE + "home.do").contains("pt_app_token=" + member.appToken));

        NavigationView drawer = home.findViewById(R.id.home_navigation_view);
        // The first drawer menu item hosts its own WebView as its action view, loading the
        // drawer-menu page.
        WebView drawerPage = drawer.getMenu().getItem(0).getActionView().findViewById(R.id.menu_item_web_view);
        assertEquals("https://www.rewards-portal.example/ptu/sma/drawer-menu", shadowOf(drawerPage).getLastLoadedUrl());

        home.findViewById(R.id.actionbar_home_information).performClick();
        assertEquals(SITE + "information/sma_view.do", shadowOf(page.mWebView).getLastLoadedUrl());
        home.findViewById(R.id.actionbar_home_logo).performClick();
        assertEquals(SITE + "home.do", shadowOf(page.mWebView).getLastLoadedUrl());
        home.findViewById(R.id.actionbar_home_drawer_menu).performClick();
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        // 60 steps of 16 ms give the drawer about 960 ms of simulated time to finish sliding in
        // from the END edge.
        for (int frame = 0; frame < 60; frame++) {  // frames are not drawn here: run the slide by hand
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void backAtTheTopAsksBeforeQuitting() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        mainPage(home);

        // The first back press opens the confirm dialog and btnRight dismisses it, keeping the
        // activity; on the second try btnLeft finishes it with RESULT_CANCELED.
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btnRight).performClick();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(home).getResultCode());
    }

    @Test
    public void serverPushSettingsBecomeUserPropertiesAndNotificationsAreAskedFor() throws Exception {
        member.notificationToken = "device-token-1";
        Preference.putString("gcmRegId", "device-token-1");
        // Setting 8 off should show up as OFF for one property while the other two stay ON.
        HomeRoutes.setPushSetting(member, 8, false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The properties map is polled, because the settings arrive from the server after setup.
        Map<String, String> properties = FirebaseAnalytics.getInstance(home).userProperties;
        waitFor(() -> "OFF".equals(properties.get("通知許可_キャンペーン")));
        assertEquals("ON", properties.get("通知許可_ポイント"));
        assertEquals("ON", properties.get("通知許可_ポ数計"));
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void missionCodeIsLoggedWithTheRewardSdkWhoseAchievementIsReportedToTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The expected code is the PT-M7- prefix followed by the member's user id.
        String code = "PT-M7-" + member.userId;
        String today = DateUtil.getDateString(System.currentTimeMillis());

        home.getActionCode("M7");
        // achievedDay may match either the day taken before the call or the day at check time, so
        // a run that crosses midnight still passes.
        waitFor(() -> SignedInMember.requested(server, r -> r.path.endsWith("/rakuten/mission/action")
                && code.equals(r.param("actionCode")) && member.appToken.equals(r.param("app_token"))
                && (today.equals(r.param("achievedDay"))
                        || DateUtil.getDateString(System.currentTimeMillis()).equals(r.param("achievedDay")))));
    }

    @Test
    public void aSecondNewWindowKeepsTheTopPageUnderIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        mainPage(home);

        // Each new window is idled in before the next one opens, giving two back-stack entries
        // while the top page's fragment stays findable under WEBVIEW_TAG.
        home.openWebViewOnNewWindow(SITE + "a.do");
        shadowOf(Looper.getMainLooper()).idle();
        home.openWebViewOnNewWindow(SITE + "b.do");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG) != null);
    }

    @Test
    public void aTappedPushWithoutAUrlLeavesThePageAsItIs() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        WebViewFragment page = mainPage(controller.get());

        // An intent holding only google.message_id is delivered like a tapped push with no url, so
        // the last loaded URL must stay home.do.
        controller.newIntent(new Intent().putExtra("google.message_id", "m-1"));
        assertEquals(SITE + "home.do", shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
