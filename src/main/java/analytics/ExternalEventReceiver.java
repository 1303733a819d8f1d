/*
 * Turns local broadcasts that carry an event name and an optional serialized map into TrackEvents,
 * which it passes to AnalyticsTracker.instance.track. Building an instance registers it with the
 * local broadcast manager for ACTION, so no separate registration call is needed.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

final class ExternalEventReceiver extends BroadcastReceiver {
    public static final String ACTION = "jp.co.valvilio.sdtd.analytics.ExternalEvent";
    public static final String KEY_NAME = "event-name";
    public static final String KEY_DATA = "event-data";

    public ExternalEventReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra(KEY_NAME);
        Map<String, Object> params;
        try {
            // A missing payload, or one that is not a Map, becomes null data instead of failing
            // the event.
            Object dataObject = intent.getSerializableExtra(KEY_DATA);
            params = dataObject instanceof Map ? (Map<String, Object>) dataObject : null;
        } catch (ClassCastException e) {
            params = null;
        }
        // Checked after parsing, so an empty or missing name drops the broadcast whatever data it
        // carries.
        if (TextUtils.isEmpty(name)) {  //Name is required
            return;
        }
        AnalyticsTracker.TrackEvent event = new AnalyticsTracker.TrackEvent(name,params);
        AnalyticsTracker.instance.track(event);
    }
}
