/*
 * Reports a sign-out result: success, or failure with an error code.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

public interface RakutenRewardSignoutListener {
  void onRakutenRewardSignoutSuccess();

  void onRakutenRewardSignoutFailed(int errorCode);
}
