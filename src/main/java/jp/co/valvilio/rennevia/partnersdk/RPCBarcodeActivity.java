/*
 * Screen that shows the user's barcode, points and banner, and opens RPCInitActivity when login or
 * setup is still needed. onCreate hides the content, then either starts a session fetch with a
 * BarcodeActivityListener for this activity or checks the stored flags through checkAndStart.
 * Tapping the content toggles full screen brightness. Brightness drops back after twenty seconds,
 * on loss of focus, and on stop. Every RPCInitActivity launch returns through onActivityResult,
 * which checks only the login state.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import analytics.AnalyticsManager;
import jp.co.valvilio.rennevia.partnersdk.init.RPCInitActivity;
import login.LoginManager;
import rpc.prefs.RpcPreferences;
import session.SessionManager;

public class RPCBarcodeActivity extends AppCompatActivity
        implements View.OnClickListener,
        BarcodeFragment.RetryCallback,
        PointsFragment.OnAuthFailureListener {
    /**
     * All launches of RPCInitActivity share this request code. onActivityResult decides on login
     * state alone and ignores resultCode.
     */
    private static final int RC_LOGIN = 1002;
    private Handler handler = new Handler();
    /**
     * True while brightness is forced to full. Taps and retry set it; stop, focus loss and the
     * timed reset clear it.
     */
    private boolean brightened;
    /**
     * True only when created without saved state, so a recreated activity does not launch the init
     * screen again from checkAndStart.
     */
    private boolean firstLaunch = false;
    /**
     * setBrightness(true) posts this to restore normal brightness twenty seconds later.
     */
    private final Runnable brightnessReset = new Runnable() {
        @Override
        public void run() {
            setBrightened(RPCBarcodeActivity.this, false);
            setBrightnessFor(RPCBarcodeActivity.this,false);
        }
    };

    private void showBarcodeContent() {
        // Until the user guide has been shown, the init screen opens instead of the barcode.
        if (new RpcPreferences(this).getUserGuideShown()) {
            setupContent();
            FragmentManager manager = getSupportFragmentManager();
            Fragment initFragment = manager.findFragmentByTag("barcode");
            // The tag lookup keeps a barcode fragment that already exists, for example after
            // recreation. The page-view event is sent only when a new fragment is added.
            if (initFragment == null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.frag_barcode, new BarcodeFragment(), "barcode");
                transaction.commitAllowingStateLoss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("pgn", "barcode");
                AnalyticsManager.INSTANCE.buildEvent("pv", params).send();
            }
            // Reports RESULT_OK to whatever started this activity once the barcode screen is
            // reached.
            setResult(RESULT_OK);
        } else {
            startActivityForResultSafe(RPCBarcodeActivity.this, new Intent(RPCBarcodeActivity.this, RPCInitActivity.class), RC_LOGIN);
        }
    }

    private void setupContent() {
        // Reveals the content that onCreate and onAuthFailure hide.
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_points, new PointsFragment());
        transaction.replace(R.id.rpcsdk_banner_container, new BannerFragment());
        // Allowing state loss means this commit cannot throw if it runs after onSaveInstanceState,
        // as it can when reached from a result or listener callback.
        transaction.commitAllowingStateLoss();

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // A missing key reads as true, so the info snackbar shows until its close action stores
        // false.
        if (prefs.getBoolean("rpc.barcode.rakuten.cash.info", true)) {
            final FrameLayout cashContainer = findViewById(R.id.snackbar_rakuten_cash);
            cashContainer.setVisibility(View.VISIBLE);
            final Snackbar snackbar = Snackbar.make(cashContainer, R.string.rpcsdk_rakuten_cash_snackbar, Snackbar.LENGTH_INDEFINITE);
            // Hides the container whenever the snackbar is dismissed, so the empty frame takes no
            // space.
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    cashContainer.setVisibility(View.GONE);
                }
            });
            // Reaches into the Material snackbar's own text views to fit up to four lines of small
            // text and a bold action.
            TextView contentView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            contentView.setMaxLines(4);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            TextView buttonView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            buttonView.setTypeface(buttonView.getTypeface(), Typeface.BOLD);
            snackbar.setAction(R.string.rpcsdk_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("rpc.barcode.rakuten.cash.info", false);
                    editor.apply();
                    snackbar.dismiss();
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.rpcsdk_white));
            snackbar.show();
        }
    }

    @Override
    public void onAuthFailure() {
        // Hides the content and puts empty fragments in all three containers, so no points, banner
        // or barcode stay on screen while the init screen is up.
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_points, new Fragment());
        transaction.replace(R.id.rpcsdk_banner_container, new Fragment());
        transaction.replace(R.id.frag_barcode, new Fragment());
        // Like the other transactions, this allows state loss so it cannot throw after state is saved.
        transaction.commitAllowingStateLoss();

        startActivityForResultSafe(RPCBarcodeActivity.this, new Intent(RPCBarcodeActivity.this,
                RPCInitActivity.class), RC_LOGIN);
    }

    @Override
    public void retry() {
        // A barcode retry forces full brightness and restarts the twenty-second reset.
        brightened = true;
        setBrightness(true);
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Set before super.onCreate and before any content view, so the window is marked secure
        // and blocks screenshots and recent-apps previews.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedState);

        setContentView(R.layout.rpcsdk_activity_mycard);
        setFinishOnTouchOutside(false);

        findViewById(R.id.rpcsdk_main_activity).setOnClickListener(this);
        findViewById(R.id.rpcsdk_barcode_container).setOnClickListener(this);
        findViewById(R.id.rpcsdk_btn_main_close).setOnClickListener(this);

        // The launch click event is sent only on a fresh start, not on recreation.
        if (savedState == null) {
            firstLaunch = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("cp.target", "launch");
            AnalyticsManager.INSTANCE.buildEvent("click", params).send();
        } else {
            firstLaunch = false;
        }

        // The content stays hidden until showBarcodeContent calls setupContent.
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);
        // A logged-in user goes through the session fetch with a listener for this activity.
        // Anyone else goes straight to the flag checks.
        if (LoginManager.INSTANCE.isLoggedIn()) {
            SessionManager.fetchSession("jid", new BarcodeActivityListener(this));
        } else {
            checkAndStart();
        }
    }

    /**
     * These static entry points let code that holds the activity run its private steps.
     */
    public static void resumeFlow(RPCBarcodeActivity activity) {
        activity.checkAndStart();
    }

    public static void showBarcodeFor(RPCBarcodeActivity activity) {
        activity.showBarcodeContent();
    }

    private void setBrightness(boolean bright) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        attrs.screenBrightness = bright ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attrs);

        // Removing any pending reset first means each bright call restarts the full twenty
        // seconds, and a dim call leaves no reset pending.
        handler.removeCallbacks(brightnessReset);
        if (bright) handler.postDelayed(brightnessReset, 20 * 1000);
    }

    public static void setBrightnessFor(RPCBarcodeActivity activity, boolean bright) {
        activity.setBrightness(bright);
    }

    public static boolean setBrightened(RPCBarcodeActivity activity, boolean brightened) {
        // Assigns the flag and returns the new value.
        return activity.brightened = brightened;
    }

    private void checkAndStart() {
        RpcPreferences prefs = new RpcPreferences(this);
        // The barcode shows only when the user is logged in, terms are accepted and the
        // register-permission flag is unset. Otherwise only a first launch opens the init screen,
        // and a recreated activity does nothing here.
        if (LoginManager.INSTANCE.isLoggedIn() && prefs.getTermsConditions() && !prefs.getRegisterPermission()) {
            showBarcodeContent();
        } else if (firstLaunch) {
            startActivityForResultSafe(RPCBarcodeActivity.this, new Intent(RPCBarcodeActivity.this, RPCInitActivity.class), RC_LOGIN);
        }
    }

    public static void startActivityForResultSafe(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored rather than passed to startActivityForResult.
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the shared point cache, so its entry is no longer fresh for any later reader.
        RPCManager.INSTANCE.getPointCache().clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_LOGIN:
                // When logged in, showBarcodeContent runs, and it can open the init screen again
                // if the guide is still unshown. When not logged in, the activity closes and
                // clears the cache.
                if (LoginManager.INSTANCE.isLoggedIn()) {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBarcodeFor(RPCBarcodeActivity.this);
                        }
                    });
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the background or the barcode toggles forced brightness.
        if (id == R.id.rpcsdk_main_activity || id == R.id.rpcsdk_barcode_container) {
            brightened = !brightened;
            setBrightness(brightened);
        } else if (id == R.id.rpcsdk_btn_main_close) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending brightness reset and any other posted work before dimming.
        handler.removeCallbacksAndMessages(null);
        brightened = false;
        setBrightness(false);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);

        // Losing focus, for example to a dialog, dims the screen at once and clears the flag.
        if (!focused) {
            brightened = false;
            setBrightness(false);
        }
    }
}
