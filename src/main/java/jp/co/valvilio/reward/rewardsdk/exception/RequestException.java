package jp.co.valvilio.reward.rewardsdk.exception;

/**
 * A failed SDK request: the HTTP status, or 0 when no answer came.
 */
public class RequestException extends Exception {
  private final int statusCode;

  public RequestException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
