/*
 * Builds the POST request that asks the server to text an authentication code to a phone number,
 * with the reply parsed into a UserAuthState.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Response;

import app.auth.UserAuthState;

/**
 * SMS認証用のコードを要求する内部リクエストクラスです。<br/>
 */
class SendSmsAuthCodeRequest extends SmsAuthRequest {
        /**
         SMS認証用のコードを要求する内部リクエストクラスです。<br/>

         @param config          SmsAuthConfig型のインスタンス
         @param listener        ApiRequestのリスナー
         @param errorListener   ApiRequestのエラーリスナー
         @param telNo           電話番号
         */
        public SendSmsAuthCodeRequest(SmsAuthConfig config, @Nullable Response.Listener<UserAuthState> listener, @Nullable Response.ErrorListener errorListener, String telNo) {
            super(config, listener, errorListener);
            setMethod(Method.POST);
            setUrlPath("/engine/api/PointPartner/RequestSMSAuthCode/20181024");

            // Added after the base constructor has already put the shared app and device fields
            // into the same body.
            super.setBodyParam("tel_no", telNo);
        }
}
