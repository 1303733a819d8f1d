/*
 * Lists two ad kinds; adType matches a name exactly and case-sensitively and returns null for any
 * other string, including null.
 */
package jp.obralia.pointtown.app.model;

import org.apache.commons.lang3.StringUtils;

public enum KgbAdTypes {
  interstitial,
  reward;

  public static KgbAdTypes adType(final String name) {
    if (StringUtils.equals(name, interstitial.name())) {
      return interstitial;
    } else if (StringUtils.equals(name, reward.name())) {
      return reward;
    }
    return null;
  }
}
