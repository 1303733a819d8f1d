package jp.co.valvilio.reward.rewardsdk.mission.event;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

/**
 * An achieved mission to show, as a modal or as a banner.
 */
public class MissionEvent {
  public enum Type {
    MODAL, BANNER
  }

  private final Type type;
  private final MissionAchievementData data;

  public MissionEvent(Type type, MissionAchievementData data) {
    this.type = type;
    this.data = data;
  }

  public Type getType() {
    return type;
  }

  public MissionAchievementData getData() {
    return data;
  }
}
