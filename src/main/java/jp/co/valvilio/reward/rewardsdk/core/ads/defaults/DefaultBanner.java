/*
 * Builds the default banner's BannerInfo from the host, API port and banner path of the config
 * table.
 */
package jp.co.valvilio.reward.rewardsdk.core.ads.defaults;

import jp.co.valvilio.reward.rewardsdk.data.api.model.banner.BannerInfo;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;

/**
 * The default banner: its image on the reward host (rewarddefaultbanner).
 */
public class DefaultBanner {
  private DefaultBanner() {
  }

  public static BannerInfo getDefaultBanner() {
    LocalizedStrings strings = LocalizedStrings.getInstance();
    try {
      return new BannerInfo(new UrlBuilder().host(strings.get("rewardhost"))
          .port(strings.get("rewardapiport")).path(strings.get("rewarddefaultbanner")).build());
    } catch (InvalidUrlException e) {
      // A URL the builder rejects gives a banner with an empty image URL instead of the checked
      // exception, so callers need not catch anything.
      return new BannerInfo("");
    }
  }
}
