package analytics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Use this to send tracked events.
 */
public class ExternalEventBroadcaster {
    /**
     * The weak reference keeps this object from holding the context alive; once the context is
     * collected, broadcast silently does nothing.
     */
    private WeakReference<Context> contextRef;

    public ExternalEventBroadcaster(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Broadcasts an event locally so that it gets tracked.
     * Does nothing if the context is gone or the name is empty.
     *
     * @param name Event name.
     * @param params Event data, passed on as a HashMap.
     */
    public void broadcast(@NonNull String name, @Nullable Map<String, ?> params) {
        Context context = contextRef.get();
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent(ExternalEventReceiver.ACTION);
        intent.putExtra(ExternalEventReceiver.KEY_NAME, name);
        // Any Map type is copied into a HashMap; null is passed on as null.
        intent.putExtra(ExternalEventReceiver.KEY_DATA,
                params == null ? null : new HashMap<String, Object>(params));
        // Local broadcast stays within this process and reaches the ExternalEventReceiver that
        // AnalyticsTracker.init registers.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
