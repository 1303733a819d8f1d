package jp.co.valvilio.reward.rewardsdk.network.cookie;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The cookies the SDK keeps on the reward host: the app code with the time it was set, and a
 * timestamp set before each web screen opens. Cookies belong to the host, whatever the port.
 */
public class CookieHelper {
  public static final String APP_CODE = "rr_appcode";
  public static final String APP_CODE_TIME = "rr_appcode_time";
  public static final String TIMESTAMP = "rr_timestamp";

  private CookieHelper() {
  }

  /** The URL cookies of the host are kept under. */
  public static String cookieUrl(String host) {
    return "http://" + host + "/";
  }

  public static CookieManager getCookieManager() {
    return CookieManager.getInstance();
  }

  public static boolean hasCookie(String host) {
    String cookies = getCookieManager().getCookie(cookieUrl(host));
    return cookies != null && !cookies.isEmpty();
  }

  public static void setAppCodeCookie(String host, String appCode, String date, CookieManager cm)
      throws UnsupportedEncodingException {
    cm.setCookie(cookieUrl(host), APP_CODE + "=" + URLEncoder.encode(appCode, "UTF-8") + "; path=/");
    cm.setCookie(cookieUrl(host), APP_CODE_TIME + "=" + date + "; path=/");
  }

  public static void setTimestampCookie(String host, String date, CookieManager cm) {
    cm.setCookie(cookieUrl(host), TIMESTAMP + "=" + date + "; path=/");
  }

  /** Expires every cookie of the host. */
  public static void clearCookies(String host, CookieManager cm) {
    String cookies = cm.getCookie(cookieUrl(host));
    if (cookies == null) {
      return;
    }
    for (String cookie : cookies.split(";")) {
      String name = cookie.split("=", 2)[0].trim();
      if (!name.isEmpty()) {
        cm.setCookie(cookieUrl(host), name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/");
      }
    }
  }

  /** Writes the cookies to storage so the web screens see them. */
  public static void syncCookies(Context context) {
    getCookieManager().flush();
  }
}
