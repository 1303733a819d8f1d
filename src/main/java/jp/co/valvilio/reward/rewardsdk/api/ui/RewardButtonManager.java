/*
 * A single process-wide instance keeps the last SDK status passed to onSDKStateChanged.
 * getInstance is synchronized so that concurrent first calls share one instance.
 */
package jp.co.valvilio.reward.rewardsdk.api.ui;

import jp.co.valvilio.reward.rewardsdk.api.status.Status;

/**
 * Keeps the SDK state that the reward button shows.
 */
public class RewardButtonManager {
  private static RewardButtonManager instance;
  /**
   * OFFLINE until the first state change is reported.
   */
  private Status status = Status.OFFLINE;

  public static synchronized RewardButtonManager getInstance() {
    if (instance == null) {
      instance = new RewardButtonManager();
    }
    return instance;
  }

  public void onSDKStateChanged(Status status) {
    this.status = status;
  }
}
