/*
 * Callbacks one rewarded ad reports through: prepared or prepare failed, opened or play failed,
 * closed, and finished. Each gets the hosting Activity and the ad frame concerned, and the two
 * failure callbacks also get an error string.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Activity;

import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;

abstract public interface CommonRewardListener {

    abstract public void onPrepared(Activity activity, RewardedAdFrame rewardedAdFrame);
    abstract public void onPrepareFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error);
    abstract public void onAdOpened(Activity activity, RewardedAdFrame rewardedAdFrame);
    abstract public void onAdPlayFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error);
    abstract public void onAdClosed(Activity activity, RewardedAdFrame rewardedAdFrame);
    abstract public void onAdFinished(Activity activity, RewardedAdFrame rewardedAdFrame);
}
