/*
 * Exercises FCMMessagingService against a LocalServer with a signed-in member. A push becomes a
 * notification on its channel, and a repeat of the same push is not shown again. Tapping the
 * notification routes through PointTownActivity into HomeActivity's web view at the push url, or
 * at the site's home page when the url is unusable. The file also checks that refreshed and newly
 * registered FCM tokens reach both the member record on the server and Preference's gcmRegId. The
 * server starts once per class, and each test signs a member in first.
 */
package jp.obralia.pointtown.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.startup.InitializationProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import jp.obralia.pointtown.app.model.Fcm;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;
import server.Members;

import static jp.obralia.pointtown.app.ui.SignedInMember.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    /**
     * The url the push carries, which the tapped notification should load.
     */
    private static final String CAMPAIGN = "https://www.rewards-portal.example/ptu/sma/campaign/spring.do";
    /**
     * Where a push with an unusable url lands instead.
     */
    private static final String HOME = "https://www.rewards-portal.example/ptu/sma/home.do";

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

    @Test
    public void pushIsShownOnItsChannelOnceAndItsTapOpensTheUrlInHome() throws Exception {
        // The keys follow FCM's message layout: the gcm.notification.* entries fill the
        // notification part, while url travels as data. The channel id 8 is expected to give
        // channel_8 and notification id 8.
        Bundle push = new Bundle();
        push.putString("from", "sender-1");
        push.putString("gcm.notification.title", "Spring campaign");
        push.putString("gcm.notification.body", "Double points today");
        push.putString("gcm.notification.android_channel_id", "8");
        push.putString("url", CAMPAIGN);
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        service.onMessageReceived(new RemoteMessage(push));
        // The notification is looked up by id 8, the same number as the channel id in the push.
        Notification shown = notifications.getNotification(8);
        assertEquals("channel_8", shown.getChannelId());
        assertEquals("Spring campaign", shown.extras.getString(Notification.EXTRA_TITLE));
        // Clearing first means that any notification counted after the repeat could only come from
        // the second delivery; a size of 0 shows the same push is shown once.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(0, notifications.size());

        // The system creates the manifest's startup provider (WorkManager's initializer); Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The notification kept from the first delivery is the one tapped here.
        WebViewFragment page = tapIntoHome(shown);
        waitFor(() -> CAMPAIGN.equals(shadowOf(page.mWebView).getLastLoadedUrl()));

        // A url that is neither a web URL nor a deeplink falls back to the app's own home page.
        push.putString("url", "ftp://x/y");
        // With the changed url this counts as a different push, so a notification with id 8 is
        // posted again for the tap below.
        service.onMessageReceived(new RemoteMessage(push));
        WebViewFragment fallback = tapIntoHome(notifications.getNotification(8));
        waitFor(() -> HOME.equals(shadowOf(fallback.mWebView).getLastLoadedUrl()));
    }

    /**
     * Follows the path a tap takes. It reads the Intent saved in the notification's PendingIntent
     * and checks that it targets PointTownActivity. It builds that router with the Intent and
     * waits until the router starts its next activity, which must be HomeActivity. It then builds
     * HomeActivity with that intent and waits for the fragment under WEBVIEW_TAG. The waits are
     * needed because neither step finishes within setup().
     */
    private static WebViewFragment tapIntoHome(Notification shown) throws Exception {
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PointTownActivity.class.getName(), tap.getComponent().getClassName());
        PointTownActivity router = Robolectric.buildActivity(PointTownActivity.class, tap).setup().get();
        waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(router).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG) != null);
        return (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.WEBVIEW_TAG);
    }

    @Test
    public void newAndRegisteredTokensAreSavedOnTheServer() throws Exception {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        // A refreshed token is expected to be sent to the server and then stored locally; the wait
        // checks both places together.
        service.onNewToken("token-refreshed");
        // The app saves the token once the response arrives, after the server has it.
        waitFor(() -> "token-refreshed".equals(member.notificationToken)
                && "token-refreshed".equals(Preference.getString("gcmRegId")));

        // register sends the current FirebaseMessaging token through the service's
        // userInfoApiClient; getToken() reads that same token back, so the test knows which value
        // to expect.
        new Fcm().register(service.userInfoApiClient);
        String issued = FirebaseMessaging.getInstance().getToken().getResult();
        assertNotNull(issued);
        waitFor(() -> issued.equals(member.notificationToken) && issued.equals(Preference.getString("gcmRegId")));
    }
}
