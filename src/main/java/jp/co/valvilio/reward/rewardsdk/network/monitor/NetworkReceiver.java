/*
 * Turns each connectivity broadcast into exactly one listener call, connected or disconnected,
 * depending on the active network when the broadcast arrives.
 */
package jp.co.valvilio.reward.rewardsdk.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener whether the device is connected each time connectivity changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
  private final NetworkStateListener listener;

  public NetworkReceiver(NetworkStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing connectivity service leaves info null, which is reported as disconnected, the same
    // as having no active network.
    NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
    if (info != null && info.isConnected()) {
      listener.onNetworkConnected();
    } else {
      listener.onNetworkDisconnected();
    }
  }
}
