/*
 * Drives the startup flow of the init activity: get the user logged in, have the terms accepted
 * and the mail magazine step handled, then close. startInit refreshes the session when logged in,
 * otherwise goes straight to checkInitState, which picks the next step from the login state and
 * preference flags. Each step launches an activity with a request code (1002 terms, 1004 login,
 * 1005 user guide, 1006 signup) or an async call whose callback re-enters this presenter.
 * onActivityResult routes each result onward. completeAndFinish is the common exit that records
 * the terms and guide flags.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.safedk.android.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import barcode.BarcodeManager;
import login.LoginManager;
import rpc.prefs.PreferencesStore;
import session.SessionManager;
import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.partnersdk.RPCManager;
import jp.co.valvilio.rennevia.partnersdk.userguide.RPCUserGuideActivity;
import jp.co.valvilio.rennevia.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity;

class InitPresenterImpl implements InitPresenter {
    private final InitView view;
    private final PreferencesStore preferences;
    private final LoginManager loginManager;
    private final BarcodeManager barcodeManager;

    /**
     * Static accessors let the callback classes reach this presenter's private members.
     */
    public static void runCheckInitState(InitPresenterImpl presenter) {
        presenter.checkInitState();
    }

    public static PreferencesStore getPreferences(InitPresenterImpl presenter) {
        return presenter.preferences;
    }

    public void onRetry() {
        ((RPCInitActivity) this.view).openLogin();
    }

    /**
     * A refresh reaches checkInitState through InitStepCallback whether it succeeds or fails, so
     * both branches make the same decision.
     */
    public void startInit() {
        if (this.loginManager.isLoggedIn()) {
            SessionManager.refreshSession("jid", new InitStepCallback(this));
        } else {
            checkInitState();
        }
    }

    private void checkInitState() {
        // Order of cases: logged in with terms accepted fetches or finishes; logged in without
        // terms logs out and restarts; logged out with the guide seen opens login; otherwise the
        // user guide opens as request 1005.
        if (this.loginManager.isLoggedIn() && this.preferences.getTermsConditions()) {
            if (this.preferences.getRegisterPermission()) {
                // A successful fetch clears the register permission before finishing; a failed one
                // finishes without clearing it, so the fetch runs again on a later start.
                this.barcodeManager.fetchMailMagazine(new MailMagazineListener(this), new ErrorFinishListener(this));
            } else {
                completeAndFinish();
            }
        } else if (this.loginManager.isLoggedIn()) {
            ((RPCInitActivity) this.view).showProgress();
            // InitRetryCallback calls startInit after the logout whatever its outcome, rerunning
            // this check with the new login state.
            SessionManager.logout(new InitRetryCallback((RPCInitActivity) this.view));
        } else if (this.preferences.getUserGuideShown()) {
            ((RPCInitActivity) this.view).showProgress();
            ((RPCInitActivity) this.view).openLogin();
        } else {
            safedkStartActivityForResult((RPCInitActivity) this.view, new Intent((RPCInitActivity) this.view, RPCUserGuideActivity.class), 1005);
        }
    }

    private void completeAndFinish() {
        // Setting both flags here makes later starts skip the user guide and treat the terms as
        // accepted.
        this.preferences.setTermsConditionsAccepted(true);
        this.preferences.setUserGuideShown(true);
        ((RPCInitActivity) this.view).finish();
    }

    public static void runCompleteAndFinish(InitPresenterImpl presenter) {
        presenter.completeAndFinish();
    }

    public void onSessionChecked(boolean success) {
        String hashedUsername = null;
        if (success) {
            // A null user id leaves hashedUsername null; if md5 is unavailable it stays the empty
            // string. Either value is still stored and passed to the barcode manager.
            String userName = this.loginManager.getService().getUserId();
            if (userName != null) {
                hashedUsername = "";
                try {
                    MessageDigest md5 = MessageDigest.getInstance("md5");
                    md5.update(userName.getBytes());
                    byte[] digest = md5.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte digestByte : digest) {
                        // %02X gives two hex digits per byte, treating a negative byte as unsigned
                        // (-1 gives FF), so the 16-byte digest becomes 32 characters before
                        // lowercasing.
                        sb.append(String.format("%02X", digestByte));
                    }
                    hashedUsername = sb.toString().toLowerCase();
                } catch (NoSuchAlgorithmException ignored) {
                }
            }
            this.preferences.setHashedUsername(hashedUsername);
            this.barcodeManager.saveBarcodeId(hashedUsername);
            // Accepted terms end the flow here; otherwise the terms page opens and its result
            // returns as request 1002.
            if (this.preferences.getTermsConditions()) {
                ((RPCInitActivity) this.view).finish();
            } else {
                safedkStartActivityForResult((RPCInitActivity) this.view, new Intent((RPCInitActivity) this.view, RPCTermsAndConditionsRPCWebViewActivity.class), 1002);
            }
        } else if (!((RPCInitActivity) this.view).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder((RPCInitActivity) this.view, R.style.RPCSDKTheme_Dialog_Alert);
            builder.setMessage(R.string.rpcsdk_connot_connext_message);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setOnDismissListener(new DialogDismissListener((RPCInitActivity) this.view));
            builder.show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1006, the signup result, skips the switch and ends below: OK reopens login,
        // anything else finishes.
        if (requestCode != 1006) {
            switch (requestCode) {
                case 1002:
                    // Declining the terms logs out and then closes the activity.
                    if (resultCode != Activity.RESULT_OK) {
                        SessionManager.logout(new FinishCallback((RPCInitActivity) this.view));
                        return;
                    } else if (this.preferences.getRegisterPermission()) {
                        this.barcodeManager.fetchMailMagazine(new MailMagazineListener(this), new ErrorFinishListener(this));
                        return;
                    } else {
                        completeAndFinish();
                        return;
                    }
                case 1004:
                    // Cancelling login closes the activity; a result with the register extra true
                    // reopens login instead of exchanging a code.
                    if (resultCode != Activity.RESULT_OK) {
                        ((RPCInitActivity) this.view).finish();
                        return;
                    } else if (intent.getBooleanExtra("register", false)) {
                        ((RPCInitActivity) this.view).openLogin();
                        return;
                    } else {
                        // The returned code is exchanged for a session, and AuthCodeCallback then
                        // calls onSessionChecked with the outcome.
                        SessionManager.loginWithCode(intent.getStringExtra("code"), new AuthCodeCallback((RPCInitActivity) this.view));
                        return;
                    }
                case 1005:
                    if (resultCode != Activity.RESULT_OK) {
                        ((RPCInitActivity) this.view).finish();
                        return;
                    } else {
                        ((RPCInitActivity) this.view).showProgress();
                        // A button extra of 1 goes to login; any other value, including a missing
                        // extra, opens signup as request 1006.
                        if (intent.getIntExtra("rakuten.pointcard.intent.extra.BUTTON", 0) == 1) {
                            ((RPCInitActivity) this.view).openLogin();
                            return;
                        }
                        safedkStartActivityForResult((RPCInitActivity) this.view, RPCManager.INSTANCE.newSignupIntent((RPCInitActivity) this.view), 1006);
                        return;
                    }
                default:
                    return;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            ((RPCInitActivity) this.view).openLogin();
        } else {
            ((RPCInitActivity) this.view).finish();
        }
    }

    /**
     * Only stores collaborators; nothing runs until startInit.
     */
    public InitPresenterImpl(@NonNull PreferencesStore preferencesStore, @NonNull LoginManager loginManager, @NonNull BarcodeManager barcodeManager, @NonNull InitView initView) {
        this.view = initView;
        this.preferences = preferencesStore;
        this.loginManager = loginManager;
        this.barcodeManager = barcodeManager;
    }

    // Logs the call and skips a null intent.
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
