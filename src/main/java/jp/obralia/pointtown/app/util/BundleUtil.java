/*
 * Null-safe Bundle readers that fall back to a caller-supplied default.
 */
package jp.obralia.pointtown.app.util;

import android.os.Bundle;

public class BundleUtil {

  public static Boolean getBoolean(Bundle bundle, String key, Boolean defaultValue) {
    // The containsKey check matters because Bundle.getBoolean returns false for a missing key,
    // which would otherwise hide the default.
    if (bundle == null || !bundle.containsKey(key)) {
      return defaultValue;
    }
    return bundle.getBoolean(key);
  }

  public static String getString(Bundle bundle, String key, String defaultValue) {
    if (bundle == null) {
      return defaultValue;
    }

    // Null for a missing key or a stored null, so both cases give the default.
    String value = bundle.getString(key);
    if (value != null) {
      return value;
    } else {
      return defaultValue;
    }
  }
}
