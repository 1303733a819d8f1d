/*
 * Checked exception for a URL that cannot be built, carrying a message.
 */
package jp.co.valvilio.reward.rewardsdk.exception;

public class InvalidUrlException extends Exception {
  public InvalidUrlException(String message) {
    super(message);
  }
}
