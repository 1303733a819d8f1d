package jp.co.valvilio.reward.rewardsdk.util;

public class HttpStatusUtils {
  private HttpStatusUtils() {
  }

  /** Client and server errors (4xx, 5xx). */
  public static boolean isErrorStatus(int statusCode) {
    return statusCode >= 400 && statusCode < 600;
  }
}
