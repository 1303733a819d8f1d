/*
 * Receives the error view's close and retry clicks, on the UI thread.
 */
package jp.co.valvilio.reward.rewardsdk.loading;

public interface ErrorViewListener {
  void closeErrorView();

  void retryClick();
}
