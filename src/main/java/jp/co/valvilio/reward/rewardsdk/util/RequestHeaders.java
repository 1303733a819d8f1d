package jp.co.valvilio.reward.rewardsdk.util;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

/**
 * Headers sent with every SDK request and web page load.
 */
public class RequestHeaders {
  private RequestHeaders() {
  }

  public static Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("X-Reward-SDK-Version", RakutenReward.getInstance().getVersion());
    headers.put("X-Reward-SDK-Platform", "android");
    return headers;
  }
}
