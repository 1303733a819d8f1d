package session;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import auth.rakuten.AuthResult;
import login.LoginManager;
import login.NotLoggedInException;

/**
 * Runs the blocking LoginService calls on a worker thread and reports each outcome on the main
 * thread.
 */
public abstract class SessionManager {

    public interface SessionCallback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Gets a valid token for the auth type, refreshing an expired one. */
    public static void fetchSession(final String authType, SessionCallback<AuthResult> callback) {
        run(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                return LoginManager.INSTANCE.getService().authRequest(authType);
            }
        }, callback);
    }

    /** Renews the session of the auth type as fetchSession does, reporting no result. */
    public static void refreshSession(final String authType, SessionCallback<Void> callback) {
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LoginManager.INSTANCE.getService().authRequest(authType);
                return null;
            }
        }, callback);
    }

    /** Exchanges the authorization code from the login page for a session. */
    public static void loginWithCode(final String code, SessionCallback<Void> callback) {
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LoginManager.INSTANCE.getService().login(code);
                // login() ends without an exception but logged out when the user has no easy id.
                if (!LoginManager.INSTANCE.isLoggedIn()) {
                    throw new NotLoggedInException("No easy id");
                }
                return null;
            }
        }, callback);
    }

    /** Cancels every token and ends the session. */
    public static void logout(SessionCallback<Void> callback) {
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LoginManager.INSTANCE.getService().logout();
                return null;
            }
        }, callback);
    }

    private static <T> void run(final Callable<T> task, final SessionCallback<T> callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.call();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(e);
                        }
                    });
                }
            }
        });
    }
}
