/*
 * Turns a failed Volley request into one of three themed alerts and shows it at once on the given
 * context. The alerts are a network-down message when there is no connection, a server-down
 * message when the server answered 503 for a user flagged as audit-locked in the app's
 * preferences, and a generic API error message otherwise.
 */
package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import jp.co.valvilio.rennevia.partnersdk.R;

public abstract class NetworkErrorDialogs {
    public static void showError(Context context, VolleyError error) {
        AlertDialog.Builder builder;

        if (error instanceof NoConnectionError) {
            // No network!
            new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                .setMessage(R.string.rpcsdk_sms_auth_error_network_down)
                .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null)
                .show();
        } else {
            // The preferences file is named after the package, and the "user_audit_locked" flag
            // reads as false when it was never written.
            SharedPreferences preferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

            boolean locked = preferences.getBoolean("user_audit_locked", false);
            NetworkResponse networkResponse = error.networkResponse;

            // networkResponse is null for errors with no HTTP reply, so the check guards the
            // status read. An unlocked user who gets a 503 sees the generic message.
            if (locked && networkResponse != null && networkResponse.statusCode == 503) {
                // Audit-locked user and the server answered 503
                builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                    .setTitle(null)
                    .setMessage(R.string.rpcsdk_sms_auth_error_server_down)
                    .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            } else {
                builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                    .setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors)
                    .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null);
            }

            builder.show();
        }
    }
}
