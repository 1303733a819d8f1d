package jp.co.valvilio.reward.rewardsdk.network.callback;

/**
 * Success callback of the SDK's requests.
 */
public interface MissionDataCallback {
  void rpgclientcallback();
}
