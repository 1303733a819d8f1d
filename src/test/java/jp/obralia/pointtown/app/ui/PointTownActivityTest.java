/*
 * Tests the launcher screen's routing. Each test sets preferences, a remote config value or a
 * server flag, launches the start activity, and waits until a given screen has been started. A
 * fresh LocalServer runs for each test, and the static maintenance flag is reset afterwards.
 * launchUntil performs the launch, startedUntil drains the started-activity queue into a list of
 * class names, and await polls with the main looper running so server replies can arrive. Some
 * tests also check that list, the requests the server received, or the stored token.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.enums.TutorialStatus;
import jp.obralia.pointtown.app.model.UUIDManager;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.ui.signup.SignupActivity;
import jp.obralia.pointtown.app.util.Preference;
import server.AppRoutes;
import server.LocalServer;
import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointTownActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Preference gets the application context before any test writes to it.
        Preference.setContext(RuntimeEnvironment.getApplication());
        try {
            // getInstance throws IllegalStateException when WorkManager has not been set up; only
            // then is it initialized with a default configuration, because initializing it a
            // second time is rejected.
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notStartedByTheManifestProvider) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }

    @After
    public void tearDown() {
        // A static flag on AppRoutes outlives the test, so it is reset here; otherwise later
        // launches would still be answered with maintenance.
        AppRoutes.maintenance = false;
        server.stop();
    }

    /** Launches the start screen and collects the screens started until {@code target} shows up. */
    static List<String> launchUntil(Class<?> target) throws InterruptedException {
        // Launched with MAIN and LAUNCHER, the same way as a launcher icon.
        Robolectric.buildActivity(PointTownActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return startedUntil(target);
    }

    /**
     * Returns every started component name in order, including screens started before target.
     * Intents with no component, such as implicit ones, are skipped.
     */
    static List<String> startedUntil(Class<?> target) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        await(() -> {
            Intent next;
            // getNextStartedActivity removes each intent it returns, so each one is collected only
            // once across polling rounds.
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null) started.add(next.getComponent().getClassName());
            }
            return started.contains(target.getName());
        });
        return started;
    }

    /** Runs the main looper until the condition holds; io threads and the local server get 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // 1500 rounds with a 20 ms sleep give the 30 s limit. The condition is checked once before
        // the loop, so a condition that already holds costs no wait.
        for (int i = 0; i < 1500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        // The test fails when the limit runs out and the condition is still false.
        assertTrue(met);
    }

    @Test
    public void maintenanceAnswerOpensTheMaintenanceScreen() throws Exception {
        AppRoutes.maintenance = true;
        // Only reaching the maintenance screen is required; await fails the test otherwise.
        launchUntil(MaintenanceActivity.class);
    }

    @Test
    public void signUpStatusReturnsToSignUp() throws Exception {
        Preference.putInt("tutorial_status", TutorialStatus.SIGN_UP.toInt());
        List<String> started = launchUntil(SignupActivity.class);
        // The sign-up status must lead to sign-up without passing through the tutorial.
        assertTrue(!started.contains(TutorialActivity.class.getName()));
    }

    @Test
    public void settledLoginWithoutUserGoesToIdLogin() throws Exception {
        Preference.putBoolean("keyIsSettledLogin", true);
        launchUntil(IdLoginActivity.class);
    }

    @Test
    public void signedInMemberIsRefetchedThenOpensHome() throws Exception {
        SignedInMember.signIn();
        launchUntil(HomeActivity.class);
        // The stored user must be fetched again from the server before home opens.
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("/android-app/api/user/info")));
    }

    @Test
    public void appMemberWithAnExpiredTokenIsLoggedInAgainAndOpensHome() throws Exception {
        // The member is created on the server under this device's UUID; the stored UserInfo below
        // carries an old token for the same user id.
        Members.Member member = Members.create(UUIDManager.getUUID(), true);
        member.extra.put("registerDate", "1700000000");
        UserInfo stale = new UserInfo();
        stale.app_token = "expired-token";
        stale.user_id = member.userId;
        stale.register_date = "1700000000";
        stale.app_user_step = UserInfo.APP_USER_STEP_APPUSER;
        Preference.putString("keyUserInfo", new Gson().toJson(stale));
        // Both the serialized user and the separate token key hold the expired token at launch.
        Preference.putString("userInfoKey", stale.app_token);

        launchUntil(HomeActivity.class);
        // After the launch, the stored token is the one the server issued for the member, no
        // longer the expired one.
        assertEquals(member.appToken, Preference.getString("userInfoKey"));
    }

    @Test
    public void requiredNewerVersionOpensForcedUpdate() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The forced-update screen must open from this config. Its title and store url are read
        // back below from a separate instance.
        config.setFetchedValue("latest_version", "{\"activate\":\"on\",\"required_version\":\"99.0.0\","
                + "\"required_title\":\"更新してください\",\"required_message\":\"新しい版があります\","
                + "\"optional_version\":\"0.0.0\",\"optional_title\":\"\",\"optional_message\":\"\","
                + "\"url\":\"https://store.example/app\"}");
        config.activate();
        launchUntil(ForcedUpdateActivity.class);

        // launchUntil only records that the screen was started, so the screen is built again here
        // to read its content.
        ForcedUpdateActivity update = Robolectric.buildActivity(ForcedUpdateActivity.class).setup().get();
        assertEquals("更新してください", ((TextView) update.findViewById(R.id.forced_update_title)).getText().toString());
        update.findViewById(R.id.forced_update_button).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        // The button opens the url from the config as the data of the started intent.
        assertEquals("https://store.example/app", store.getDataString());
    }
}
