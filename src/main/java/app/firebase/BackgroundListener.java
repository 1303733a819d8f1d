/*
 * Forwards each background-state change of a FirebaseApp, with that app and the flag, to the
 * static FirebaseApp.a.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;

public final class BackgroundListener implements com.google.firebase.FirebaseApp.BackgroundStateChangeListener {

    public final FirebaseApp app;

    public BackgroundListener(final FirebaseApp app) {
        this.app = app;
    }

    @Override
    public final void a(final boolean backgrounded) {
        FirebaseApp.a(app, backgrounded);
    }
}
