/*
 * Receives the two user actions on a mission notice: claiming the mission or dismissing it.
 */
package jp.co.valvilio.reward.rewardsdk.ui.banner;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

public interface BannerEventListener {
  void claimMission(MissionAchievementData data);

  void onMissionDismissed();
}
