/*
 * Callbacks for SDK events: state changes, member updates, and achieved missions whose points are
 * still unclaimed.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

public interface RakutenRewardListener {
  void onSDKStateChanged(Status status);

  void onUserUpdated(RakutenRewardUser user);

  void onUnclaimedAchievement(MissionAchievementData data);
}
