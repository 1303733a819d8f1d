/*
 * Turns a reply's JSON object into a typed result, returned as Object.
 */
package jp.co.valvilio.reward.rewardsdk.network.request;

import org.json.JSONObject;

public interface ResponseParser {
  Object parse(JSONObject json);
}
