/*
 * Routes an error from a reward report request to the listener matching type: 0 goes to horoscope,
 * 1 to movie point and 2 to omikuji, and any other value falls through to the reward API listener.
 * Each receives the stored frame, so its log can name the contents id. The incoming value is cast
 * to Throwable.
 */
package jp.obralia.pointtown.app.ui.reward;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;

public final class RewardFrameErrorConsumer implements Consumer {
  public final int type;
  public final RewardedAdFrame frame;

  public RewardFrameErrorConsumer(RewardedAdFrame rewardedAdFrame, int n) {
    this.type = n;
    this.frame = rewardedAdFrame;
  }

  @Override
  public final void accept(Object object) {
    int n = this.type;
    RewardedAdFrame rewardedAdFrame = this.frame;
    switch (n) {
      case 0: {
        HoroscopeRewardListener.onRewardAdViewError(rewardedAdFrame, (Throwable)object);
        return;
      }
      case 1: {
        MoviePointRewardListener.onRewardAdViewError(rewardedAdFrame, (Throwable)object);
        return;
      }
      case 2: {
        OmikujiRewardListener.handleRewardReportError(rewardedAdFrame, (Throwable)object);
        return;
      }
    }
    RewardApiRewardListener.handleRewardReportError(rewardedAdFrame, (Throwable)object);
  }
}
