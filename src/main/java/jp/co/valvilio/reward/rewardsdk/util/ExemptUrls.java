package jp.co.valvilio.reward.rewardsdk.util;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;

/**
 * Requests whose load errors do not take a web screen to its error view: the favicon, the sign-in
 * pages and static files.
 */
public class ExemptUrls {
  private ExemptUrls() {
  }

  public static boolean isExemptUrl(String url) {
    return url.endsWith("/favicon.ico") || url.startsWith("data:") || url.startsWith("about:");
  }

  public static boolean isAuthUrl(String url) {
    LocalizedStrings strings = LocalizedStrings.getInstance();
    return url.contains(strings.get("rewardsignin")) || url.contains(strings.get("rewardsignout"))
        || url.contains("signin.example");
  }

  public static boolean isStaticUrl(String url) {
    String path = url.split("[?#]", 2)[0].toLowerCase();
    return path.matches(".*\\.(js|css|png|jpe?g|gif|svg|webp|woff2?|ttf|ico)$");
  }
}
