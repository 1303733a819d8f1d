/*
 * One callback without arguments, named for a mission data update.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

public interface RakutenRewardMissionDataListener {
  void updateMissionData();
}
