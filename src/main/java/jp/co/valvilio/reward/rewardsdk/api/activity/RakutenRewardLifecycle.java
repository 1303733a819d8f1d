package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;

import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;
import jp.co.valvilio.reward.rewardsdk.web.ActionManager;

/**
 * The hooks the app calls from its activity's lifecycle. Start and resume request the session;
 * the network receiver lives from start or resume until pause.
 */
public class RakutenRewardLifecycle {
  private RakutenRewardLifecycle() {
  }

  public static void onCreate(Activity activity) {
    ActionManager.getInstance().init(activity);
    RewardSdkManager.getInstance().onActivityCreated(activity);
  }

  public static void onStart(Activity activity) {
    ActionManager.getInstance().init(activity);
    RewardSdkManager.getInstance().onActivityStarted(activity);
  }

  public static void onResume(Activity activity) {
    RewardSdkManager.getInstance().onActivityResumed(activity);
    RewardSdkManager.getInstance().registerNetworkReceiver(activity);
  }

  public static void onPause(Activity activity) {
    RewardSdkManager.getInstance().unregisterNetworkReceiver(activity);
  }

  public static void onDestroy() {
    RewardSdkManager.getInstance().clearViews();
  }
}
