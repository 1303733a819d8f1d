/*
 * The only ad type value, passed to the deprecated banner listener's callbacks.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads;

public enum AdType {
  OTHERS
}
