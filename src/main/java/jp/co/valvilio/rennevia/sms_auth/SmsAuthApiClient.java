/*
 * Sends the three SMS auth calls (status check, code submission, code request) by adding a request
 * object to the shared Volley queue, each built from the same SmsAuthConfig. Each success or
 * Volley error is passed unchanged to the AuthCallback given for that call, through onAuthResponse
 * or onAuthError. By default, Volley delivers these on the main thread.
 */
package jp.co.valvilio.rennevia.sms_auth;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SmsAuthApiClient implements AuthService
{
    private final SmsAuthConfig config;

    private final RequestQueue requestQueue;

    public SmsAuthApiClient(final SmsAuthConfig config, final RequestQueue requestQueue)
    {
        this.config = config;
        this.requestQueue = requestQueue;
    }

    public void checkStatus(final AuthService.AuthCallback callback)
    {
        // Returns at once. Later, Volley calls exactly one of the two listeners for the request,
        // and that listener passes the result to the callback.
        requestQueue.add(new CheckStatusRequest(config, new Response.Listener<app.auth.UserAuthState>(){
            @Override
            public void onResponse(app.auth.UserAuthState response)
            {
                callback.onAuthResponse(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onAuthError(error);
            }
        }));
    }

    public void submitCode(String code, final AuthService.AuthCallback callback)
    {
        // Wired the same way as checkStatus; the entered code travels inside the request object.
        requestQueue.add(new VerifySmsAuthCodeRequest(config, new Response.Listener<app.auth.UserAuthState>(){
            @Override
            public void onResponse(app.auth.UserAuthState response)
            {
                callback.onAuthResponse(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onAuthError(error);
            }
        }, code));
    }

    public void requestCode(String phoneNumber, final AuthService.AuthCallback callback)
    {
        // The phone number goes with the request unchanged; its format is not checked here.
        requestQueue.add(new SendSmsAuthCodeRequest(config, new Response.Listener<app.auth.UserAuthState>(){
            @Override
            public void onResponse(app.auth.UserAuthState response)
            {
                callback.onAuthResponse(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onAuthError(error);
            }
        }, phoneNumber));
    }
}
