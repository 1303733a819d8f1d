/*
 * Clears every WebView cookie and then writes the change to storage.
 */
package jp.obralia.pointtown.app.util;

import android.webkit.CookieManager;

public class CookieUtil {

  public static void removeAllCookies() {
    // A null callback means the result of the asynchronous removal is not reported.
    CookieManager.getInstance().removeAllCookies(null);
    CookieManager.getInstance().flush();
  }
}
