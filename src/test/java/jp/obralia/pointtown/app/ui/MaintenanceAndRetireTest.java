/*
 * Covers two standalone screens without LocalServer. MaintenanceActivity's buttons start intents
 * for the site and its social account, and its exit link finishes it. RetireActivity, once
 * created, has removed the stored sign-in keys, hides the point-site views for an app user, and
 * links to IdLoginActivity on a fresh task. Preference gets the Application context before each
 * test, so the test's writes and the activities' reads share one store.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.util.Preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceAndRetireTest {

    @Before
    public void setUp() {
        // The retire test writes Preference before any activity exists, so the context has to be
        // set here first.
        Preference.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void maintenanceButtonsOpenSiteAndTwitterAndExitLeavesTheApp() {
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        activity.findViewById(R.id.browserButton).performClick();
        assertEquals("https://www.rewards-portal.example", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.officialTwitterButton).performClick();
        assertEquals("https://twitter.com/rewards_portal", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.appFinishLink).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retireSignsOutHidesThePointSiteForAppUsersAndLinksToLogin() {
        // An app user (APP_USER_STEP_APPUSER) with token-1 is stored as JSON under keyUserInfo,
        // with the token and the settled-login flag saved beside it.
        UserInfo appUser = new UserInfo();
        appUser.app_token = "token-1";
        appUser.app_user_step = UserInfo.APP_USER_STEP_APPUSER;
        Preference.putString("keyUserInfo", new Gson().toJson(appUser));
        Preference.putString("userInfoKey", appUser.app_token);
        Preference.putBoolean("keyIsSettledLogin", true);
        RetireActivity activity = Robolectric.buildActivity(RetireActivity.class).setup().get();

        // Both keys are gone by the end of setup(), so retiring signs the member out as the screen
        // opens.
        assertFalse(Preference.containsKey("userInfoKey"));
        assertFalse(Preference.containsKey("keyIsSettledLogin"));
        assertEquals(View.GONE, activity.findViewById(R.id.retire_gmo_point_description_text_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.open_gmo_point_button).getVisibility());

        activity.findViewById(R.id.navigate_to_log_in_link).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdLoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask keeps just the two flags, and both must be set, so login starts on a new task
        // with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(activity.isFinishing());
    }
}
