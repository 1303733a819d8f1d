/*
 * Builds the status-check call as an SmsAuthRequest sent by POST. The parsed UserAuthState or the
 * Volley error goes to whichever listeners are given; either listener may be null.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Response;

class CheckStatusRequest extends SmsAuthRequest {

    public CheckStatusRequest(final SmsAuthConfig config, @Nullable final Response.Listener<app.auth.UserAuthState> listener, @Nullable final Response.ErrorListener errorListener) {
        super(config, listener, errorListener);
        // The status check always uses this fixed path.
        setMethod(Method.POST);
        setUrlPath("/engine/api/PointPartner/CheckSMSAuthStatus/20181024");
    }
}
