package jp.co.valvilio.rennevia.sms_auth;

import com.android.volley.VolleyError;

import app.auth.UserAuthState;

/**
 * SMS authentication API; SmsAuthApiClient sends each call as one request. Results arrive later
 * through the callback.
 */
public interface AuthService {

    void checkStatus(AuthCallback callback);

    void requestCode(String phoneNumber, AuthCallback callback);

    void submitCode(String code, AuthCallback callback);

    interface AuthCallback {
        void onAuthResponse(UserAuthState response);

        void onAuthError(VolleyError error);
    }
}
