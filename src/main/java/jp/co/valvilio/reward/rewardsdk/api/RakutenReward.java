/*
 * Keeps one process-wide RakutenReward object that apps use to reach the reward SDK's sign-in,
 * sign-out, portal, action-logging and sync features, along with the SDK status, current user,
 * listeners and opt-out flag. Most operations first ask AndroidVersions.isUnsupportedVersion(): on
 * unsupported devices they only log and return false, and otherwise they hand off to the
 * SigninAction, SignoutAction, ActionManager, AppCodeManager or RewardSdkManager singletons. The
 * UI and action entry points also refuse to run while the stored status is APPCODEINVALID. The
 * fields here are plain holders that other SDK classes read and write through the getters and
 * setters.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardMissionDataListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardWebErrorListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;
import jp.co.valvilio.reward.rewardsdk.web.ActionManager;
import jp.co.valvilio.reward.rewardsdk.web.AppCodeManager;
import jp.co.valvilio.reward.rewardsdk.web.SigninAction;
import jp.co.valvilio.reward.rewardsdk.web.SignoutAction;
import jp.co.valvilio.reward.rewardsdk.util.AndroidVersions;
import jp.co.valvilio.reward.rewardsdk.util.DateFormatter;
import jp.co.valvilio.reward.rewardsdk.network.api.RewardApiClient;
import jp.co.valvilio.reward.rewardsdk.network.callback.MissionDataCallback;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.preferences.SessionPreferences;

public class RakutenReward {
  /**
   * Created lazily by getInstance(); the other fields are not synchronized.
   */
  private static RakutenReward instance;
  private Status status;
  private RakutenRewardUser user;
  private RakutenRewardListener listener;
  private RakutenRewardWebErrorListener webErrorListener;
  private String customUserAgent;
  /**
   * Defaults to false and is only stored here; nothing in this class changes its behaviour based
   * on it.
   */
  private boolean optedOut;

  /**
   * Starts OFFLINE with an empty user, so getUser() returns non-null until setUser(null) is
   * called.
   */
  private RakutenReward() {
    this.status = Status.OFFLINE;
    user = new RakutenRewardUser();
  }

  /**
   * Synchronized so that two threads calling this for the first time cannot create two instances.
   */
  public static synchronized RakutenReward getInstance() {
    if (instance == null) {
      instance = new RakutenReward();
    }
    return instance;
  }

  public boolean cancelSignin() {
    if (!AndroidVersions.isUnsupportedVersion()) {
      SigninAction.getInstance(null).cancel();
      return true;
    } else {
      Log.d("RakutenReward", "Android 4 does not support cancelSignin");
      return false;
    }
  }

  public boolean cancelSignout() {
    if (!AndroidVersions.isUnsupportedVersion()) {
      SignoutAction.getInstance().cancel();
      return true;
    } else {
      Log.d("RakutenReward", "Android 4 does not support cancelSignout");
      return false;
    }
  }

  /**
   * A null listener leaves any listener set by an earlier call in place; use
   * removeSigninListener() to clear it. The listener is attached before startSignin so that it is
   * in place when sign-in begins.
   */
  public boolean doSignin(Context ctx, String rakutenUserId, String
      rakutenPassword, RakutenRewardSigninListener listener) {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (listener != null) {
        SigninAction.getInstance(ctx).setListener(listener);
      }
      SigninAction.getInstance(ctx).startSignin(rakutenUserId, rakutenPassword);
      return true;
    } else {
      Log.d("RakutenReward", "Android 4 does not support doSignin");
      return false;
    }
  }

  /**
   * As with doSignin, a null listener keeps the previously set listener rather than clearing it.
   */
  public boolean doSignout(Context ctx, RakutenRewardSignoutListener listener) {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (listener != null) {
        SignoutAction.getInstance().setListener(listener);
      }
      SignoutAction.getInstance().signout(ctx);
      return true;
    } else {
      Log.d("RakutenReward", "Android 4 does not support doSignout");
      return false;
    }
  }

  public String getCustomUserAgent() {
    return customUserAgent;
  }

  @Nullable
  public RakutenRewardListener getListener() {
    return listener;
  }

  public Status getStatus() {
    return status;
  }

  public RakutenRewardUser getUser() {
    return user;
  }

  public String getVersion() {
    return "5.0.2";
  }

  @Nullable
  public RakutenRewardWebErrorListener getWebErrorListener() {
    return webErrorListener;
  }

  public boolean isNotificationPresented() {
    RewardSdkManager manager = RewardSdkManager.getInstance();
    return manager.hasMissionView();
  }

  public boolean isOptedOut() {
    return optedOut;
  }

  @Deprecated
  public boolean isUiEnabled() {
    RewardConfiguration cfg = RewardConfiguration.getInstance();
    return cfg.isUiEnabled();
  }

  /**
   * Returns true once the action has been handed to ActionManager, not when it has been recorded.
   * Returns false when the device is unsupported or the status is APPCODEINVALID.
   */
  public boolean logAction(String option) {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (status != Status.APPCODEINVALID) {
        ActionManager.getInstance().logAction(option, 0);
        return true;
      } else {
        Log.d("RakutenReward", "Invalid AppCode Please check");
        return false;
      }
    } else {
      Log.d("RakutenReward", "Android 4 does not support logAction");
      return false;
    }
  }

  /**
   * On unsupported devices it also asks RewardSdkManager to show its permission dialog before
   * returning false, unlike logAction.
   */
  public boolean openPortal() {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (status != Status.APPCODEINVALID) {
        ActionManager.getInstance().openPortal();
        return true;
      } else {
        Log.d("RakutenReward", "Invalid AppCode Please check");
        return false;
      }
    } else {
      Log.d("RakutenReward", "Android 4 does not support openPortal");
      RewardSdkManager rewardSdk = RewardSdkManager.getInstance();
      rewardSdk.showPermissionDialog();
      return false;
    }
  }

  /**
   * Follows the same gating as openPortal, including the permission dialog on unsupported devices.
   */
  public boolean openSignin() {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (status != Status.APPCODEINVALID) {
        ActionManager.getInstance().openSignIn();
        return true;
      } else {
        Log.d("RakutenReward", "Invalid AppCode Please check");
        return false;
      }
    } else {
      Log.d("RakutenReward", "Android 4 does not support openSignin");
      RewardSdkManager rewardSdk = RewardSdkManager.getInstance();
      rewardSdk.showPermissionDialog();
      return false;
    }
  }

  public void removeSigninListener() {
    SigninAction.getInstance(null).setListener(null);
  }

  public void removeSignoutListener() {
    SignoutAction.getInstance().setListener(null);
  }

  public void setListener(RakutenRewardListener l) {
    listener = l;
  }

  public void setOptedOut(boolean optedOut) {
    this.optedOut = optedOut;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  @Deprecated
  public void setUiEnabled(Context ctx, boolean enabled) {
    RewardConfiguration cfg = RewardConfiguration.getInstance();
    cfg.setUiEnabled(ctx, enabled);
  }

  public void setUser(RakutenRewardUser user) {
    this.user = user;
  }

  public void setUserAgent(String userAgent) {
    customUserAgent = userAgent;
  }

  public void setWebErrorListener(RakutenRewardWebErrorListener webErrorListener) {
    this.webErrorListener = webErrorListener;
  }

  /**
   * A null activity does nothing. Otherwise the app code is saved using the application context,
   * and then RewardSdkManager is given created and resumed events for the activity, in that order,
   * as if the activity had just started.
   */
  @Deprecated
  public void syncAppCode(Activity activity) {
    if (!AndroidVersions.isUnsupportedVersion()) {
      if (activity != null) {
        Context ctx = activity.getApplicationContext();
        AppCodeManager.getInstance(ctx).saveAppCode(ctx);
        RewardSdkManager.getInstance().onActivityCreated(activity);
        RewardSdkManager.getInstance().onActivityResumed(activity);
      }
    } else {
      Log.d("RakutenReward", "Android 4 does not support syncAppCode");
    }
  }

  @Deprecated
  public void syncAppData(Context ctx) {
    // Marking the status APPCODEINVALID does not stop the steps below; the registration and update
    // requests are still sent with the same app code.
    if (!AndroidVersions.isUnsupportedVersion()) {
      String appcode = AppCodeManager.getInstance(ctx).getAppCode();
      if (!AppCodeManager.isValid(appcode)) {
        RewardSdkManager.getInstance().setStatus(Status.APPCODEINVALID);
      }
      // Registers the device again only when the current app code differs from the one saved in
      // SessionPreferences. The update request that follows is sent on every call, stamped with
      // the current time formatted by DateFormatter.
      if (!appcode.equals(SessionPreferences.getAppCode(ctx))) {
        RewardApiClient.
          registerAppCode(
            LocalizedStrings.getInstance().get(
              "rewardhost"), RewardApiClient.getDeviceId());
      }
      try {
        RewardApiClient.
          updateAppCode(LocalizedStrings.getInstance().get(
              "rewardhost"),
            appcode, DateFormatter.format(new Date()),
            RewardApiClient.getDeviceId());
      } catch (UnsupportedEncodingException e) {
        // The encoding exception only skips the update request and is logged; the caller is not
        // told.
        Log.w("RakutenReward", "Appcode style is wrong");
      }
    } else {
      Log.d("RakutenReward", "Android 4 does not support syncAppData");
    }
  }

  @Deprecated
  public void syncMissionData(final RakutenRewardMissionDataListener missionDataListener) {
    ActionManager.getInstance().requestMissionData(new MissionDataCallback() {
      @Override
      public void rpgclientcallback() {
        missionDataListener.updateMissionData();
      }
    });
  }

  public void syncUiEnabled(boolean enabled) {
    RewardConfiguration cfg = RewardConfiguration.getInstance();
    cfg.syncUiEnabled(enabled);
  }

  /**
   * Passes false and two nulls to ActionManager.syncUserData; no listener is involved.
   */
  @Deprecated
  public void syncUserData() {
    if (!AndroidVersions.isUnsupportedVersion()) {
      ActionManager.getInstance().syncUserData(false, null, null);
    } else {
      Log.d("RakutenReward", "Android 4 does not support syncUserData");
    }
  }
}
