/*
 * Drives the SMS authentication flow. It checks phone numbers and PIN codes locally, sends them to
 * AuthService, and turns each asynchronous response into a screen change, dialog or tracking event
 * on the activity behind the view. There are three callbacks, one per step: 1 is the initial
 * status check, 2 the phone number request and 3 the PIN submission. They share the same error
 * routing and pass responses to handleResponseStep with their step number, so the same server
 * status can lead to different screens depending on where the user is. The view is cast to
 * SmsAuthActivity at each use.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.safedk.android.utils.Logger;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthContract.AuthPresenter;
import app.auth.UserAuthState;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthContract.AuthView;
import app.analytics.AuthTracker;

/**
 * {@link AuthPresenter} implementation for handling partners calls.
 */
class AuthPresenterImpl implements AuthPresenter {
    /**
     * The view is always cast to SmsAuthActivity where it is called.
     */
    private final AuthService service;
    private final AuthView view;
    private final AuthTracker tracker;
    /**
     * Callback for checkStatus, reporting step 1. Both methods hide the loading indicator first,
     * so success and error alike leave it off.
     */
    private AuthService.AuthCallback initialCallback = new AuthService.AuthCallback() {
        @Override
        public void onAuthResponse(UserAuthState response) {
            ((SmsAuthActivity) view).showLoading(false);
            handleResponseStep(response, 1);
        }

        @Override
        public void onAuthError(VolleyError error) {
            ((SmsAuthActivity) view).showLoading(false);

            // Order matters: a missing connection is checked before a 503. Anything else, such as
            // other HTTP statuses, falls to the generic API error for this step.
            if (error instanceof NoConnectionError) {
                ((SmsAuthActivity) view).showNetworkError(1);
            } else if (isServiceUnavailable(error)) {
                ((SmsAuthActivity) view).showServerDownDialog();
            } else {
                ((SmsAuthActivity) view).showApiError(1);
            }
        }
    };
    /**
     * Callback for requestPinCode, reporting step 2, so handleResponseStep knows a phone number
     * was just sent.
     */
    private AuthService.AuthCallback phoneNumberCallback = new AuthService.AuthCallback() {
        @Override
        public void onAuthResponse(UserAuthState response) {
            ((SmsAuthActivity) view).showLoading(false);
            handleResponseStep(response, 2);
        }

        @Override
        public void onAuthError(VolleyError error) {
            ((SmsAuthActivity) view).showLoading(false);

            if (error instanceof NoConnectionError) {
                ((SmsAuthActivity) view).showNetworkError(2);
            } else if (isServiceUnavailable(error)) {
                ((SmsAuthActivity) view).showServerDownDialog();
            } else {
                ((SmsAuthActivity) view).showApiError(2);
            }
        }
    };
    /**
     * Callback for verifyPinCode, with the same error routing as the other two but reporting step
     * 3.
     */
    private AuthService.AuthCallback pinCallback = new AuthService.AuthCallback() {
        @Override
        public void onAuthResponse(UserAuthState response) {
            ((SmsAuthActivity) view).showLoading(false);
            handleResponseStep(response, 3);
        }

        @Override
        public void onAuthError(VolleyError error) {
            ((SmsAuthActivity) view).showLoading(false);

            if (error instanceof NoConnectionError) {
                ((SmsAuthActivity) view).showNetworkError(3);
            } else if (isServiceUnavailable(error)) {
                ((SmsAuthActivity) view).showServerDownDialog();
            } else {
                ((SmsAuthActivity) view).showApiError(3);
            }
        }
    };

    /**
     * view must be an SmsAuthActivity, or later casts throw ClassCastException.
     */
    AuthPresenterImpl(AuthService service, AuthView view, AuthTracker tracker) {
        this.service = service;
        this.view = view;
        this.tracker = tracker;
    }

    /**
     * Checks if the given phone number is valid.
     *
     * @param number The phone number to validate.
     * @return true if valid, false if not.
     */
    @Override
    public boolean isValidPhoneNumber(String number) {
        // Non-digits such as hyphens and spaces are stripped before counting. The formatted
        // 090-1234-5678 becomes 09012345678, which has 11 digits and passes. A null number throws
        // NullPointerException.
        number = number.replaceAll("[^0-9]", "").trim();
        return number.length() == 11;
    }

    /**
     * Requests a PIN Code for the given phone number.
     *
     * @param phoneNumber The used phone number.
     */
    @Override
    public void requestPinCode(String phoneNumber) {
        // Validation happens before any network call. An invalid number only shows a dialog and
        // records the error, so the service never receives it.
        if (isValidPhoneNumber(phoneNumber)) {
            ((SmsAuthActivity) view).showLoading(true);

            // The service gets the bare digits, not the hyphenated text from the field:
            // 090-1234-5678 is sent as 09012345678.
            phoneNumber = phoneNumber.replaceAll("[^0-9]", "").trim();
            service.requestCode(phoneNumber, phoneNumberCallback);

            // Recorded as soon as the request is sent, whatever its outcome.
            tracker.trackPhoneClick();
        } else {
            SmsAuthActivity activity = (SmsAuthActivity) view;
            // Uses the same title, message and tag as the server's INVALID_PHONE_NUMBER case, so
            // both failures look alike to the user.
            activity.showMessageDialog(activity.getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                    activity.getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                    activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                    "ErrorPhoneNumberDialog");

            tracker.trackInvalidPhoneError();
        }
    }

    /**
     * Checks if the given PIN Code is valid.
     *
     * @param pinCode The PIN Code to validate.
     * @return true if the PIN Code is valid, false if not.
     */
    @Override
    public boolean isValidPinCode(String pinCode) {
        pinCode = pinCode.replaceAll("[^0-9]", "").trim();
        // Accepts exactly 4 or 6 digits after stripping. For example, "12 34 56" becomes 123456
        // and passes, while "12345" fails.
        return pinCode.length() == 4 || pinCode.length() == 6;
    }

    /**
     * Submits the PIN Code to the services for validation.
     *
     * @param pinCode The PIN Code to validate.
     */
    @Override
    public void verifyPinCode(String pinCode) {
        if (isValidPinCode(pinCode)) {
            ((SmsAuthActivity) view).showLoading(true);

            // Only the digits are submitted, so separators typed in the field never reach the
            // service.
            pinCode = pinCode.replaceAll("[^0-9]", "").trim();
            service.submitCode(pinCode, pinCallback);

            tracker.trackPinClick();
        } else {
            SmsAuthActivity activity = (SmsAuthActivity) view;
            activity.showMessageDialog(activity.getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                    activity.getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                    activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                    "ErrorPinCodeDialog");

            tracker.trackInvalidPinError();
        }
    }

    /**
     * Requests current authentication status from user's information.
     */
    @Override
    public void checkStatus() {
        // Does not turn the loading indicator on itself, but initialCallback still turns it off
        // when the check completes.
        service.checkStatus(initialCallback);
    }

    @Override
    public void showPhoneInput() {
        ((SmsAuthActivity) view).showFirstStep();
    }

    @Override
    public void showPinInput() {
        ((SmsAuthActivity) view).showSecondStep();
    }

    /**
     * Opens the PIN Code help page.
     */
    @Override
    public void openHelpPage() {
        // The intent is built here and is never null, so startActivitySafely always starts it.
        startActivitySafely((SmsAuthActivity) view, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://support.example/help/detail/000012345")));
    }

    /**
     * Processes a response from any of the service's API.
     *
     * @param response The response received.
     */
    @Override
    public void handleResponse(UserAuthState response) {
        // External responses are treated as the initial check. AUTHENTICATED and
        // AUTHENTICATION_OFF therefore both lead to the first step rather than a dialog.
        handleResponseStep(response, 1);
    }

    /**
     * Processes a response for the given step (1: initial check, 2: phone number, 3: PIN Code).
     */
    private void handleResponseStep(UserAuthState response, int step) {
        SmsAuthActivity activity = (SmsAuthActivity) view;
        // -1 marks a null response or a missing or unrecognised result status. Only 0 (SUCCESS)
        // goes on to read the auth status, 1 (MAINTENANCE) gets its own dialog, and every other
        // value, including -1, shows this step's API error.
        int resultStatus = -1;
        if (response != null && isNotEmpty(response.getResultStatus())) {
            // Matching is exact and case-sensitive. BUSINESS_ERROR, INPUT_ERROR and SYSTEM_ERROR
            // get separate codes but are all handled alike below.
            switch (response.getResultStatus()) {
                case "SUCCESS": resultStatus = 0; break;
                case "MAINTENANCE": resultStatus = 1; break;
                case "BUSINESS_ERROR": resultStatus = 2; break;
                case "INPUT_ERROR": resultStatus = 3; break;
                case "SYSTEM_ERROR": resultStatus = 4; break;
                default: break;
            }
        }

        if (resultStatus == 0) {
            // response cannot be null here, because resultStatus is 0 only when the null check
            // above passed.
            if (isNotEmpty(response.getAuthStatus())) {
                // These numbers are local codes read only by the switch below. An unknown auth
                // status keeps -1 and reaches the default API error.
                int authStatus = -1;
                switch (response.getAuthStatus()) {
                    case "NO_NEED_AUTHENTICATION": authStatus = 4; break;
                    case "NEED_AUTHENTICATION": authStatus = 7; break;
                    case "AUTHENTICATED": authStatus = 5; break;
                    case "AUTHENTICATION_OFF": authStatus = 3; break;
                    case "PREVIOUS_REQUEST_ONGOING": authStatus = 2; break;
                    case "INVALID_PHONE_NUMBER": authStatus = 9; break;
                    case "NEED_VERIFICATION": authStatus = 8; break;
                    case "WRONG_CODE": authStatus = 6; break;
                    case "VERIFIED": authStatus = 1; break;
                    case "LOCKED": authStatus = 0; break;
                    default: break;
                }

                switch (authStatus) {
                    case 0: // LOCKED
                        // LOCKED with lock type AUDIT_LOCK shows the audit-lock error. Any other
                        // or missing lock type shows the generic server error, each with its own
                        // tracking event.
                        if (isNotEmpty(response.getLockType()) && "AUDIT_LOCK".equals(response.getLockType())) {
                            tracker.trackAuditLockPv();

                            activity.showAuditLockedError();
                        } else {
                            tracker.trackLockPv();

                            activity.showServerError();
                        }
                        break;
                    case 1: // VERIFIED
                        // The status is applied before the completion step is shown, and the
                        // completion view is tracked afterwards.
                        activity.applyAuthenticationStatus();
                        activity.showEnteredCodeStep();

                        tracker.trackCompletePv();
                        break;
                    case 2: { // PREVIOUS_REQUEST_ONGOING
                        // The positive button hands the activity to SecondStepClickListener. Close
                        // passes a null listener, so it only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                        builder
                                .setTitle(null)
                                .setMessage(R.string.rpcsdk_sms_auth_error_previous_request_ongoing)
                                .setNegativeButton(R.string.rpcsdk_sms_auth_option_close, null)
                                .setPositiveButton(R.string.rpcsdk_sms_auth_option_next, new SecondStepClickListener(activity));
                        builder.show();

                        // The step is passed so tracking can tell whether the initial check, the
                        // phone request or the PIN submission hit this state.
                        tracker.trackOngoingRequestError(step);
                        break;
                    }
                    case 6: // WRONG_CODE
                        // Reuses the dialog and tag of local PIN validation failure, so a wrong
                        // code and a malformed one look the same.
                        activity.showMessageDialog(activity.getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                                activity.getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                                activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                                "ErrorPinCodeDialog");

                        tracker.trackInvalidPinError();
                        break;
                    case 5: // AUTHENTICATED
                        activity.applyAuthenticationStatus();
                        // The status is applied at every step, but the next screen depends on the
                        // step. Step 1 returns to the first step. Step 2 means the user was
                        // already authenticated when sending a number, so an OK dialog wired to
                        // CompleteClickListener appears. Step 3 shows the completion screen and
                        // tracks it.
                        switch (step) {
                            case 1:
                                activity.showFirstStep();
                                break;
                            case 2: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                                builder
                                        .setTitle(null)
                                        .setMessage(R.string.rpcsdk_sms_auth_error_authenticated_after_phone_input)
                                        .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new CompleteClickListener(activity));
                                builder.show();
                                break;
                            }
                            case 3:
                                activity.showEnteredCodeStep();

                                tracker.trackCompletePv();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3: // AUTHENTICATION_OFF
                        // AUTHENTICATION_OFF does not apply any status. On the initial check it
                        // shows the first step; after a phone or PIN submission it shows the
                        // auth-off dialog and tracks which step.
                        switch (step) {
                            case 1:
                                activity.showFirstStep();
                                break;
                            case 2:
                            case 3:
                                activity.showAuthOffDialog();

                                tracker.trackAuthOffError(step);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4: // NO_NEED_AUTHENTICATION
                        activity.showFirstStep();
                        break;
                    case 7: // NEED_AUTHENTICATION
                        // During steps 1 or 2 this moves on to PIN entry. During step 3 it is
                        // treated as a timeout: OK hands the activity to FirstStepClickListener,
                        // and a session-timeout error is tracked.
                        if (step == 1 || step == 2) {
                            activity.showSecondStep();
                        } else if (step == 3) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                            builder
                                    .setTitle(null)
                                    .setMessage(activity.getString(R.string.rpcsdk_sms_auth_error_authentication_timeout))
                                    .setPositiveButton(activity.getString(R.string.rpcsdk_sms_auth_option_ok), new FirstStepClickListener(activity));
                            builder.show();

                            tracker.trackSessionTimeoutError();
                        }
                        break;
                    case 8: // NEED_VERIFICATION
                        // Like NO_NEED_AUTHENTICATION, this shows the first step whatever the
                        // step.
                        activity.showFirstStep();
                        break;
                    case 9: // INVALID_PHONE_NUMBER
                        activity.showMessageDialog(activity.getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                                activity.getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                                activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                                "ErrorPhoneNumberDialog");

                        tracker.trackInvalidPhoneError();
                        break;
                    default:
                        // Reached for an auth status string not listed in the mapping above.
                        activity.showApiError(step);
                        break;
                }
            } else {
                // A SUCCESS result with no auth status is still reported as an API error.
                activity.showApiError(step);
            }
        } else {
            if (resultStatus == 1) {
                activity.showMessageDialog(activity.getString(R.string.rpcsdk_sms_auth_error_maintenance_title),
                        activity.getString(R.string.rpcsdk_sms_auth_error_maintenance_message),
                        activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                        "ErrorMaintenanceDialog");
            } else {
                activity.showApiError(step);
            }
        }
    }

    @Override
    public void finishWithResult(int step) {
        ((SmsAuthActivity) view).finish();

        // The close event is tracked after finish() is called, using the step the caller supplies.
        tracker.trackCloseClick(step);
    }

    private boolean isNotEmpty(String value) {
        // Both null and "" count as empty. A whitespace-only string counts as non-empty.
        return value != null && value.length() != 0;
    }

    public static boolean isServiceUnavailable(VolleyError error) {
        // Only an HTTP 503 counts. Errors without a network response, such as lost connections,
        // return false.
        return error.networkResponse != null && error.networkResponse.statusCode == 503;
    }

    /**
     * Returns quietly on a null intent; otherwise it starts the activity from the given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
