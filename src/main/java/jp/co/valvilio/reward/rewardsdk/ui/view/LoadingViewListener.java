/*
 * Told through closeLoading when the loading view asks to be closed.
 */
package jp.co.valvilio.reward.rewardsdk.ui.view;

public interface LoadingViewListener {
  void closeLoading();
}
