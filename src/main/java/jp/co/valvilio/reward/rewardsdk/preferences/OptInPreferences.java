package jp.co.valvilio.reward.rewardsdk.preferences;

import android.content.Context;

/**
 * The user's choices: opted in to the SDK (set through SessionPreferences.setOptIn) and whether
 * the SDK shows its own UI. Both are on until changed.
 */
public class OptInPreferences {
  private OptInPreferences() {
  }

  public static boolean isOptedIn(Context context) {
    return SessionPreferences.prefs(context).getBoolean("optin", true);
  }

  public static boolean isUiEnabled(Context context) {
    return SessionPreferences.prefs(context).getBoolean("uienabled", true);
  }

  public static void setUiEnabled(Context context, boolean enabled) {
    SessionPreferences.prefs(context).edit().putBoolean("uienabled", enabled).apply();
  }
}
