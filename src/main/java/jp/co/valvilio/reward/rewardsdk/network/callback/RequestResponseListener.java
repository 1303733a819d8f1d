/*
 * Receives a request's id together with the JSON object of its reply.
 */
package jp.co.valvilio.reward.rewardsdk.network.callback;

import org.json.JSONObject;

public interface RequestResponseListener {
  void onRequestResponse(String requestId, JSONObject jsonObject);
}
