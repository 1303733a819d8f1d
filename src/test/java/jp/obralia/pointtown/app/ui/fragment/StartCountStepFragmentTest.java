/*
 * Tests the pedometer start screen shown in PedometerActivity, under Robolectric. Each test writes
 * the fitness_api_auth_status and show_renewal_pedometer preferences before the activity is
 * created. The signed-out test checks four things: the sign-in button is shown and the start
 * button hidden, show_renewal_pedometer ends up true, the help link starts UrlIntentActivity for a
 * support URL, and sign-in asks for the activity-recognition permission before starting an
 * activity for result. The signed-in test checks that the start button swaps the content fragment
 * for PedometerDetailFragment.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.UrlIntentActivity;
import jp.obralia.pointtown.app.util.Preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartCountStepFragmentTest {

    /**
     * Idling the main looper first lets pending fragment transactions commit, so the lookup in
     * activity_pedometer_content returns the fragment now shown. Called again after a click, it
     * sees the replacement.
     */
    private static Fragment content(PedometerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_pedometer_content);
    }

    @Test
    public void signInButtonAndHelpBeforeSignIn() {
        // Both preferences are written before setupActivity because the activity reads them while
        // it is created; a false auth status selects the signed-out state.
        Preference.putBoolean("fitness_api_auth_status", false);
        Preference.putBoolean("show_renewal_pedometer", false);
        PedometerActivity activity = Robolectric.setupActivity(PedometerActivity.class);
        View view = content(activity).getView();

        assertEquals(View.VISIBLE, view.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.start_pedometer_button).getVisibility());
        // show_renewal_pedometer was set false above, so true here shows that displaying the
        // screen sets it.
        assertTrue(Preference.getBoolean("show_renewal_pedometer", false));

        view.findViewById(R.id.text_view_help).performClick();
        // The help link is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent help = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UrlIntentActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getDataString().startsWith("pointtown://?open_url=https://support."));

        // Sign-in first asks for the activity-recognition permission (the SignInButton's inner button takes the tap).
        ((ViewGroup) view.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // While the permission is not granted, the tap only requests ACTIVITY_RECOGNITION with
        // request code 1919.
        assertEquals(1919, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once granted, it opens Google's sign-in screen for the Fit scopes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ((ViewGroup) view.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // The second tap, with the permission granted, starts an activity for result with request
        // code 12345 instead of asking again.
        assertEquals(12345, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void startButtonOnceSignedInShowsTheDetail() {
        // With the auth status true, the screen is built in its signed-in state, where the sign-in
        // button is GONE.
        Preference.putBoolean("fitness_api_auth_status", true);
        Preference.putBoolean("show_renewal_pedometer", false);
        PedometerActivity activity = Robolectric.setupActivity(PedometerActivity.class);
        View view = content(activity).getView();

        assertEquals(View.GONE, view.findViewById(R.id.sign_in_button).getVisibility());
        view.findViewById(R.id.start_pedometer_button).performClick();
        // content is called again so the looper commits the transaction queued by the click before
        // the fragment is read.
        assertTrue(content(activity) instanceof PedometerDetailFragment);
    }
}
