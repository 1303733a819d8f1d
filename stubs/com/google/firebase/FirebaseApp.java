// Stand-in for Firebase's app object (firebase-common is not served): holds the application
// context the other Firebase stand-ins read; nothing is contacted.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        return getInstance();
    }

    /** The default app, bound to the running application (made anew when that changes). */
    public static synchronized FirebaseApp getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null && (instance == null || instance.applicationContext != app)) {
                instance = new FirebaseApp(app);
            }
        } catch (ReflectiveOperationException e) {
            if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized", e);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Hears the app going to or coming back from the background (the loose piece app/firebase implements it). */
    public interface BackgroundStateChangeListener {
        void a(boolean backgrounded);
    }

    /** Called by the loose pieces in app/firebase; nothing here follows the background state or builds components. */
    public static void a(FirebaseApp app, boolean backgrounded) {
    }

    public static Object b(FirebaseApp app, Context context) {
        return null;
    }
}
