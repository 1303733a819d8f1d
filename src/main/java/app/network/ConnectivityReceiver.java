/*
 * Broadcast receiver that acts only on the background-data-setting-changed action, and only while
 * a listener is set, by reading the background data setting from ConnectivityManager; it ignores
 * every other intent.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class ConnectivityReceiver extends BroadcastReceiver {
    public interface Listener {
    }

    private Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED") && (listener != null)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                connectivityManager.getBackgroundDataSetting();
            }
        }
    }
}
