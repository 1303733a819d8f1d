/*
 * Supplies Firebase components lazily through the Provider interface. Each constructor records
 * only the values a later get() needs, and get() hands them to FirebaseApp.b or
 * DefaultHeartBeatController.c. Nothing is computed at construction, and every get() call repeats
 * the delegated call.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ServiceProvider implements Provider {

    // Tells which constructor created this provider and so which component get() returns
    public final int kind;
    public final Object value;
    public final Context context;

    public ServiceProvider(FirebaseApp app, Context context) {
        kind = 0;
        this.value = app;
        this.context = context;
    }

    public ServiceProvider(Context context, String s) {
        kind = 1;
        this.context = context;
        this.value = s;
    }

    @Override
    public final Object get() {
        switch(kind) {
            case 0:
                return FirebaseApp.b((FirebaseApp)value, context);
            default :
                return DefaultHeartBeatController.c(context, (String)value);
        }
    }
}
