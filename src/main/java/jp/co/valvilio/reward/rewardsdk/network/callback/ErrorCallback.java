package jp.co.valvilio.reward.rewardsdk.network.callback;

public interface ErrorCallback {
  /**
   * @param code the HTTP status of the failed request, or 0 when no answer came
   */
  void onError(int code);
}
