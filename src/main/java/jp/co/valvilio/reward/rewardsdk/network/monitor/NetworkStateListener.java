/*
 * Receives connectivity changes as a pair of connected and disconnected calls.
 */
package jp.co.valvilio.reward.rewardsdk.network.monitor;

public interface NetworkStateListener {
  void onNetworkConnected();

  void onNetworkDisconnected();
}
