/*
 * Builds analytics events for an authentication flow and sends each one through a single
 * ExternalEventBroadcaster created from the given Context. Each method fills a fresh HashMap and
 * broadcasts it under one of five event names: "_rpc_click", "_rpc_auth_error",
 * "_rpc_auth_error_api", "_rpc_error_network" or "_rpc_pv". Most maps carry a page name under
 * "pgn", plus either a click target or an error code. The two API-level methods send a URL path in
 * place of a page name. The broadcaster is the only state kept between calls, so the methods can
 * be called in any order.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.e_2;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.HashMap;

import analytics.ExternalEventBroadcaster;

public class AuthTracker {

    private final ExternalEventBroadcaster analytics;

    public AuthTracker(@NonNull final Context context) {
        this.analytics = new ExternalEventBroadcaster(context);
    }

    // Page name reported for an auth step
    private static String pageName(final int authStep) {
        // Only steps 2 and 3 have page names, so step 2 gives "rpc_auth_phone", step 3 gives
        // "rpc_auth_pin", and any other value, such as 1 or 4, gives "unknown".
        switch (authStep) {
            case 2:
                return "rpc_auth_phone";
            case 3:
                return "rpc_auth_pin";
        }
        return "unknown";
    }

    public void trackPhoneClick() {
        final HashMap params = new HashMap<>();
        params.put("pgn", "rpc_auth_phone");
        params.put("target", "auth_send");
        analytics.broadcast("_rpc_click", params);
    }

    public void trackPinClick() {
        final HashMap params = new HashMap<>();
        params.put("pgn", "rpc_auth_pin");
        params.put("target", "auth_send");
        analytics.broadcast("_rpc_click", params);
    }

    public void trackCloseClick(final int authStep) {
        final HashMap params = new HashMap<>();
        // The page depends on which step the close happened on, so the caller must pass the step
        // number the screen is showing.
        params.put("pgn", AuthTracker.pageName(authStep));
        params.put("target", "auth_close");
        analytics.broadcast("_rpc_click", params);
    }

    public void trackInvalidPhoneError() {
        final HashMap params = new HashMap<>();
        // A phone number error can only happen on the phone step, so the step is fixed at 2 here
        // rather than taken from the caller.
        params.put("pgn", AuthTracker.pageName(2));
        params.put("error_code", "invalid_phone_number");
        analytics.broadcast("_rpc_auth_error", params);
    }

    public void trackInvalidPinError() {
        final HashMap params = new HashMap<>();
        params.put("pgn", AuthTracker.pageName(3));
        params.put("error_code", "invalid_pin_code");
        analytics.broadcast("_rpc_auth_error", params);
    }

    public void trackSessionTimeoutError() {
        final HashMap params = new HashMap<>();
        // A session timeout is reported against the PIN page (step 3), the same page as an invalid
        // PIN.
        params.put("pgn", AuthTracker.pageName(3));
        params.put("error_code", "session_timeout");
        analytics.broadcast("_rpc_auth_error", params);
    }

    public void trackOngoingRequestError(final int authStep) {
        final HashMap params = new HashMap<>();
        params.put("pgn", AuthTracker.pageName(authStep));
        params.put("error_code", "previous_request_ongoing");
        analytics.broadcast("_rpc_auth_error", params);
    }

    public void trackAuthOffError(final int authStep) {
        final HashMap params = new HashMap<>();
        params.put("pgn", AuthTracker.pageName(authStep));
        params.put("error_code", "authentication_off");
        analytics.broadcast("_rpc_auth_error", params);
    }

    public void trackApiError(final String endpoint, final String errorCode) {
        final HashMap params = new HashMap<>();
        params.put("url_path", Uri.parse(endpoint).getPath());
        params.put("error_code", errorCode);
        analytics.broadcast("_rpc_auth_error_api", params);
    }

    public void trackNetworkError(final String endpoint, final VolleyError error) {
        // Volley's NoConnectionError produces no event at all; every other VolleyError is
        // reported.
        if (!(error instanceof NoConnectionError)) {
            final int errorCode;
            if (error.networkResponse != null) {
                errorCode = error.networkResponse.statusCode;
            } else {
                // When there is no HTTP response to read a status from, 0 is sent as the error
                // code.
                errorCode = 0;
            }
            final HashMap params = new HashMap<>();
            params.put("url_path", Uri.parse(endpoint).getPath());
            // Unlike the other error events, this error_code is an int HTTP status, such as 500,
            // rather than a string.
            params.put("error_code", errorCode);
            analytics.broadcast("_rpc_error_network", params);
        }
    }

    public void trackLockPv() {
        final HashMap params = e_2.t("pgn", "rpc_auth_lock");
        analytics.broadcast("_rpc_pv", params);
    }

    public void trackAuditLockPv() {
        final HashMap params = e_2.t("pgn", "rpc_auth_audit_lock");
        analytics.broadcast("_rpc_pv", params);
    }

    public void trackCompletePv() {
        final HashMap params = e_2.t("pgn", "rpc_auth_complete");
        analytics.broadcast("_rpc_pv", params);
    }
}
