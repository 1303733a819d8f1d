/*
 * Decides whether the installed app is older than a minimum version published through remote
 * config. The remote value is used only when its switch is "on" and both it and the app's version
 * name match the version pattern; otherwise no forced update is reported. Versions are compared
 * numerically, major, then minor, then patch.
 */
package jp.obralia.pointtown.app.util;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.model.LatestVersion;

/**
 * アプリバージョンのユーティリティクラス.
 */
public class AppVersionUtils {

  /**
   * Three runs of one or two digits, anchored at both ends, such as 1.2.3 or 10.0.12.
   */
  private static final String appVersionPattern = "^\\d{1,2}.\\d{1,2}.\\d{1,2}$";

  /**
   * Returns null whenever the check should be skipped, including on any exception such as a
   * missing model or null getters, so a failure never forces an update.
   */
  private static String getRequiredVersionFromRemoteConfig(RemoteConfig remoteConfig) {
    try {
      final LatestVersion latestVersion = remoteConfig.getModel(
          RemoteConfig.ModelKey.latestVersion, LatestVersion.class);
      if (latestVersion == null) {
        return null;
      }
      // Only the exact value "on" enables the check, and both versions must match the pattern
      // before needsForcedUpdate splits and parses them.
      if (latestVersion.getActivate().isEmpty()
          || !latestVersion.getActivate().equals("on")
          || latestVersion.getRequiredVersion().isEmpty()
          || !latestVersion.getRequiredVersion().matches(appVersionPattern)
          || !Application.getAppVersionName().matches(appVersionPattern)) {
        return null;
      }
      return latestVersion.getRequiredVersion();
    } catch (Exception e) {
      PtLogger.e(AppVersionUtils.class, e);
      return null;
    }
  }

  /**
   * アプリの強制アップデートが必要かを判定する.
   */
  public static boolean needsForcedUpdate(RemoteConfig remoteConfig) {
    String requiredVersion = getRequiredVersionFromRemoteConfig(remoteConfig);
    if (requiredVersion == null) {
      return false;
    }

    // Both strings have already matched the pattern, so each is expected to split into three
    // numeric parts.
    String[] appRequiredVersion = requiredVersion.split("\\.");
    String[] appVersion = Application.getAppVersionName().split("\\.");
    int appVersionMajor = Integer.parseInt(appVersion[0]);
    int appVersionMinor = Integer.parseInt(appVersion[1]);
    int appVersionPatch = Integer.parseInt(appVersion[2]);
    int appRequiredVersionMajor = Integer.parseInt(appRequiredVersion[0]);
    int appRequiredVersionMinor = Integer.parseInt(appRequiredVersion[1]);
    int appRequiredVersionPatch = Integer.parseInt(appRequiredVersion[2]);

    // Example: app 3.4.9 against required 3.5.0 has equal majors, then minor 4 < 5, which gives
    // true; equal versions fall through to false.
    if (appVersionMajor < appRequiredVersionMajor) {
      return true;
    } else if (appVersionMajor == appRequiredVersionMajor) {
      if (appVersionMinor < appRequiredVersionMinor) {
        return true;
      } else if (appVersionMinor == appRequiredVersionMinor) {
        if (appVersionPatch < appRequiredVersionPatch) {
          return true;
        }
      }
    }

    return false;
  }
}
