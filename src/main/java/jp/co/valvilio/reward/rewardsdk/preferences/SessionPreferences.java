package jp.co.valvilio.reward.rewardsdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's stored session data: the app code of the last start, the opt-in flag, the time of the
 * last forced session request, the advertising id ("" when ad tracking is limited) and the device
 * id sent with requests.
 */
public class SessionPreferences {
  static final String NAME = "jp.co.valvilio.reward.rewardsdk.session";

  private SessionPreferences() {
  }

  static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
  }

  public static String getAppCode(Context context) {
    return prefs(context).getString("appcode", null);
  }

  public static void setAppCode(Context context, String appCode) {
    prefs(context).edit().putString("appcode", appCode).apply();
  }

  public static void setOptIn(Context context, boolean optIn) {
    prefs(context).edit().putBoolean("optin", optIn).apply();
  }

  public static String getLastSessionRequest(Context context) {
    return prefs(context).getString("lastsessionrequest", null);
  }

  public static void setLastSessionRequest(Context context, String date) {
    prefs(context).edit().putString("lastsessionrequest", date).apply();
  }

  /** Tracking is allowed when an advertising id was stored (ad tracking not limited). */
  public static boolean isTrackingAllowed(Context context) {
    String id = getAdvertisingId(context);
    return id != null && !id.isEmpty();
  }

  public static String getAdvertisingId(Context context) {
    return prefs(context).getString("advertisingid", null);
  }

  public static void setAdvertisingId(Context context, String id) {
    prefs(context).edit().putString("advertisingid", id).apply();
  }

  /** A random id made on first use and kept. */
  public static synchronized String getDeviceId(Context context) {
    String id = prefs(context).getString("deviceid", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs(context).edit().putString("deviceid", id).apply();
    }
    return id;
  }
}
