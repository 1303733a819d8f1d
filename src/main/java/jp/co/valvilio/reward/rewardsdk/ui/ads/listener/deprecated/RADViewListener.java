/*
 * Deprecated callbacks for an ad's impression load and for its failure, with a message and an
 * error code.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.listener.deprecated;

import jp.co.valvilio.reward.rewardsdk.ui.ads.AdType;

@Deprecated
public interface RADViewListener {
  void impressionLoad(AdType type);

  void adLoadFailed(AdType type, String message, int errorCode);
}
