package jp.co.valvilio.reward.rewardsdk.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app code the app was given for the reward service, read from the meta-data
 * jp.co.valvilio.reward.rewardsdk.AppCode of its manifest. saveAppCode reads it again.
 */
public class AppCodeManager {
  public static final String META_DATA_KEY = "jp.co.valvilio.reward.rewardsdk.AppCode";
  private static AppCodeManager instance;
  private String appCode;

  private AppCodeManager(Context context) {
    saveAppCode(context);
  }

  public static synchronized AppCodeManager getInstance(Context context) {
    if (instance == null) {
      instance = new AppCodeManager(context);
    }
    return instance;
  }

  public String getAppCode() {
    return appCode;
  }

  public void saveAppCode(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      appCode = metaData != null ? metaData.getString(META_DATA_KEY) : null;
    } catch (PackageManager.NameNotFoundException e) {
      appCode = null;
    }
  }

  /** A code is valid when it is not blank; the reward host judges the rest (400). */
  public static boolean isValid(String appCode) {
    return appCode != null && !appCode.trim().isEmpty();
  }
}
