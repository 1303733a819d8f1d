/*
 * Receives the id of a failed request and the exception that describes its failure.
 */
package jp.co.valvilio.reward.rewardsdk.network.callback;

import jp.co.valvilio.reward.rewardsdk.exception.RequestException;

public interface RequestErrorListener {
  void onRequestError(String requestId, RequestException requestException);
}
