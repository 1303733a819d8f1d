package jp.co.valvilio.reward.rewardsdk.api.config;

import android.content.Context;

import jp.co.valvilio.reward.rewardsdk.preferences.OptInPreferences;

/**
 * Whether the SDK shows its own UI (mission overlays). syncUiEnabled only mirrors the stored
 * flag; setUiEnabled also stores it.
 */
public class RewardConfiguration {
  private static RewardConfiguration instance;
  private boolean uiEnabled = true;

  public static synchronized RewardConfiguration getInstance() {
    if (instance == null) {
      instance = new RewardConfiguration();
    }
    return instance;
  }

  public boolean isUiEnabled() {
    return uiEnabled;
  }

  public void setUiEnabled(Context ctx, boolean enabled) {
    OptInPreferences.setUiEnabled(ctx, enabled);
    syncUiEnabled(enabled);
  }

  public void syncUiEnabled(boolean enabled) {
    uiEnabled = enabled;
  }
}
