/*
 * Builds the POST request that sends the code the user received by SMS for server-side
 * verification; the base request adds the shared app and device fields, and the reply is parsed
 * into a UserAuthState.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Response;

import app.auth.UserAuthState;

/**
 * SMS認証用のコードを検証する内部リクエストクラスです。<br/>
 */
class VerifySmsAuthCodeRequest extends SmsAuthRequest {
    /**
     SMS認証用のコードを検証する内部リクエストクラスです。<br/>

     @param config        SmsAuthConfig型のインスタンス
     @param listener      ApiRequestのリスナー
     @param errorListener ApiRequestのエラーリスナー
     @param code          SMS で受信した認証用コード
     */
    public VerifySmsAuthCodeRequest(SmsAuthConfig config, @Nullable Response.Listener<UserAuthState> listener, @Nullable Response.ErrorListener errorListener, String code) {
        super(config, listener, errorListener);
        setMethod(Method.POST);
        setUrlPath("/engine/api/PointPartner/VerifySMSAuthCode/20181024");

        super.setBodyParam("code", code);
    }
}
