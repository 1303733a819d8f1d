/*
 * Declares the SMS screen's presenter. Two checks return whether a phone number or code is valid,
 * while the other calls start requests, switch steps, handle a response or finish, returning
 * nothing.
 */
package jp.co.valvilio.rennevia.sms_auth;

import app.auth.UserAuthState;

/**
 * Presenter and view of the SMS authentication screen.
 */
public interface SmsAuthContract {

    interface AuthView {
    }

    interface AuthPresenter {
        boolean isValidPhoneNumber(String number);

        void requestPinCode(String phoneNumber);

        boolean isValidPinCode(String pinCode);

        void verifyPinCode(String pinCode);

        void checkStatus();

        void showPhoneInput();

        void showPinInput();

        void openHelpPage();

        void handleResponse(UserAuthState response);

        void finishWithResult(int step);
    }
}
