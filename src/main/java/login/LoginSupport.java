/*
 * Shared helpers for the login package: building token-store keys, guarding against Volley calls
 * on the main thread, and factories for the service and its request queue.
 */
package login;

import android.content.Context;
import android.os.Looper;

import app.token.TokenStore;
import auth.rakuten.AuthStrategy;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.Locale;

public abstract class LoginSupport {

    /**
     * Gives "authType/tokenKey", so authType "web" with token key "abc" becomes "web/abc".
     * cancelAllTokens takes the text before the first '/' as the authType, which is why an
     * authType may not contain one.
     */
    public static String formatAuthKey(final String authType, AuthStrategy<?> authStrategy) {
        return String.format(Locale.ENGLISH, "%s/%s", authType, authStrategy.getTokenKey());
    }

    /**
     * Check and throw an exception if we are running in the app's main thread.
     */
    public static void checkNotMainThread() {
        // Volley-related: Must not be called from the app's main thread
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new MainThreadCallException();
    }

    public static LoginService createService(final Context context, final RequestQueue requestQueue, final TokenStore tokenStore) {
        return new LoginServiceImpl(context, requestQueue, tokenStore, new LoginStatePrefs(context));
    }

    public static RequestQueue createRequestQueue() {
        // The queue has no cache and uses an HttpURLConnection stack. It is started here so its
        // requests dispatch at once.
        RequestQueue requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
        return requestQueue;
    }

}
