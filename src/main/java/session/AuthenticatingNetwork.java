package session;

import androidx.annotation.WorkerThread;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import login.NotLoggedInException;

/**
 * A Volley network that lets a subclass authenticate each request (for example set its token)
 * before it is sent. A request that cannot be authenticated fails with AuthFailureError.
 */
public abstract class AuthenticatingNetwork implements Network {
    private final Network network;

    public AuthenticatingNetwork(Network network) {
        this.network = network;
    }

    /**
     * @return true if the request was given credentials, false if it needs none
     */
    @WorkerThread
    public abstract boolean authenticate(Request<?> request) throws VolleyError, NotLoggedInException;

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            authenticate(request);
        } catch (NotLoggedInException e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
        return network.performRequest(request);
    }
}
