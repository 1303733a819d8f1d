/*
 * Reports a sign-in result: success, or failure with an error code.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

public interface RakutenRewardSigninListener {
  void onRakutenRewardSigninSuccess();

  void onRakutenRewardSigninFailed(int errorCode);
}
