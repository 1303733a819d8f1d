/*
 * Answers questions about the running app and the device: this app's package name, version code
 * and version name, whether Google Play services can be used, and whether a given package has a
 * launcher activity. The version getters share getPackageInfo, which looks up this app's own
 * package through the Application context and yields null when the lookup fails, so each getter
 * supplies its own fallback.
 */
package jp.obralia.pointtown.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;

public class PackageUtil {

  public static String getPackageName() {
    return Application.getContext().getPackageName();
  }

  public static int getVersionCode() {
    PackageInfo info = getPackageInfo();

    // A failed lookup gives 0 rather than throwing, so callers must treat 0 as an unknown version.
    return info != null ? info.versionCode : 0;
  }

  public static String getVersionName() {
    PackageInfo info = getPackageInfo();

    return info != null
        ? info.versionName : Application.getContext().getString(R.string.version_not_found);
  }

  /**
   * このアプリがApp Invitesが利用可能な状態か否か判別します
   */
  public static boolean isAppInvitesAvailable(Context context) {
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    boolean isAppInvitesAvailable = (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        && resultCode >= GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    // The outcome is sent to the event log on every call, before it is returned.
    EventLogUtil.sendAppInvitesAvailable(isAppInvitesAvailable);
    return isAppInvitesAvailable;
  }

  /**
   * 端末にてGooglePlay Servicesが利用可能か否か判別します。
   */
  public static boolean isGooglePlayServicesAvailable(Context context) {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    PtLogger.d("isGPSAvailable", "isGPSAvailable: " + googleApiAvailability.isGooglePlayServicesAvailable(context));
    int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
    // Only SERVICE_MISSING and SERVICE_DISABLED count as unavailable; any other code, such as
    // SERVICE_VERSION_UPDATE_REQUIRED, returns true.
    return resultCode != ConnectionResult.SERVICE_MISSING && resultCode != ConnectionResult.SERVICE_DISABLED;
  }

  public static boolean isInstalledApp(Context context, String packageName) {
    final PackageManager packageManager = context.getPackageManager();
    // Only packages that expose a MAIN/LAUNCHER activity are found, so an installed app without a
    // launcher entry reports false.
    final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

    boolean isInstalled = false;
    for (final ResolveInfo info : packageManager.queryIntentActivities(mainIntent, 0)) {
      final String installedPackage = info.activityInfo.packageName;
      if (TextUtils.equals(installedPackage, packageName)) {
        isInstalled = true;
        break;
      }
    }

    // Verbose output falls below PtLogger's INFO threshold, so this line is not printed.
    PtLogger.v(PackageUtil.class, "isInstalled={}", isInstalled);
    return isInstalled;
  }

  private static PackageInfo getPackageInfo() {
    PackageManager manager = Application.getContext().getPackageManager();
    PackageInfo info = null;
    try {
      info = manager.getPackageInfo(Application.getContext().getPackageName(),
          PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      // PtLogger.e also records the exception to Crashlytics; info stays null and null is
      // returned.
      PtLogger.e(PackageUtil.class, e);
    }

    return info;
  }
}
