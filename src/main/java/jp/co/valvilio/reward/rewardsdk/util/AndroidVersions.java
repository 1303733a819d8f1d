package jp.co.valvilio.reward.rewardsdk.util;

import android.os.Build;

/**
 * Android 4 (before API 21) is not supported: the public calls refuse there, and no session is
 * requested.
 */
public class AndroidVersions {
  private AndroidVersions() {
  }

  public static boolean isUnsupportedVersion() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
  }

  public static boolean isRestrictedVersion() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
  }
}
