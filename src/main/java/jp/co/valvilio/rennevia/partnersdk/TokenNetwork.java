/*
 * Supplies authentication for the base network. Requests implementing TokenableRequest get a login
 * token set on them; other requests are left alone and the method returns false. A tokenable
 * request made while logged out fails with NotLoggedInException.
 */
package jp.co.valvilio.rennevia.partnersdk;

import androidx.annotation.WorkerThread;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import jp.co.valvilio.api.core.TokenableRequest;
import login.LoginManager;
import login.LoginService;
import login.NotLoggedInException;
import session.AuthenticatingNetwork;

class TokenNetwork extends AuthenticatingNetwork {
    public TokenNetwork(Network network) {
        super(network);
    }

    @Override
    @WorkerThread
    public boolean authenticate(Request<?> request) throws VolleyError, NotLoggedInException {
        // Returns true only when a token was attached, and false for request types that take none.
        if (request instanceof TokenableRequest) {
            LoginService loginService = LoginManager.INSTANCE.getService();
            // The login check runs only for tokenable requests, so untokenable ones pass even
            // while logged out.
            if (LoginManager.INSTANCE.isLoggedIn()) {
                ((TokenableRequest) request).setToken(loginService.authRequest("jid").getToken());
                return true;
            } else {
                throw new NotLoggedInException("Not logged in.");
            }
        } else {
            return false;
        }
    }
}
