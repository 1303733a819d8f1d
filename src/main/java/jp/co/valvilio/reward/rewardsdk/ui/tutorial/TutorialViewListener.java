package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

/**
 * What the tutorial view reports: its close button (closeFloatingView) and its sign-in button
 * (onReset: close and open the portal).
 */
public interface TutorialViewListener {
  void closeFloatingView();

  void onReset();
}
