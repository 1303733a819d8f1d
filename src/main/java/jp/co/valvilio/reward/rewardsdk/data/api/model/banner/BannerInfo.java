/*
 * An immutable holder of a banner's image URL, which DefaultBanner may leave empty.
 */
package jp.co.valvilio.reward.rewardsdk.data.api.model.banner;

public class BannerInfo {
  private final String imageUrl;

  public BannerInfo(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
