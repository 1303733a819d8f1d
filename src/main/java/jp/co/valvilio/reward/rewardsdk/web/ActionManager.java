/*
 * Sends the SDK's requests to the reward host through one private call helper. That helper builds
 * each URL from a path key and the localized reward host, and turns a bad URL into an error with
 * status 0. Session and member responses replace the shared user and notify the listener, mission
 * responses refill the shared missions list, and failed action logs go to the offline store. init
 * must run first, because without a context the session request carries no app code, device or
 * advertising id. The hasSession and hasMemberData flags let later non-forced calls answer without
 * a request.
 */
package jp.co.valvilio.reward.rewardsdk.web;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.core.RewardSdkManager;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.exception.RequestException;
import jp.co.valvilio.reward.rewardsdk.mission.event.MissionEvent;
import jp.co.valvilio.reward.rewardsdk.network.api.RewardApiClient;
import jp.co.valvilio.reward.rewardsdk.network.callback.ErrorCallback;
import jp.co.valvilio.reward.rewardsdk.network.callback.MissionDataCallback;
import jp.co.valvilio.reward.rewardsdk.network.request.HttpMethod;
import jp.co.valvilio.reward.rewardsdk.preferences.SessionPreferences;
import jp.co.valvilio.reward.rewardsdk.util.DateFormatter;

/**
 * The SDK's calls to the reward host: the session (kept by the host in a cookie), member data,
 * mission data, the action log and mission claims. Callbacks run on the main thread; a null
 * callback is skipped.
 */
public class ActionManager {
  private static ActionManager instance;
  private Context context;
  /**
   * Set on a successful session response and cleared on a session error.
   */
  private boolean hasSession;
  /**
   * Set once member data arrives and never cleared by this class, so after that only a forced
   * fetch asks the host again.
   */
  private boolean hasMemberData;
  /**
   * Cleared and refilled in place by each successful mission response; getMissions hands out this
   * same list, so callers see later refills.
   */
  private final List<MissionAchievementData> missions = new ArrayList<>();

  /**
   * Synchronized so two threads cannot each create an instance on first use.
   */
  public static synchronized ActionManager getInstance() {
    if (instance == null) {
      instance = new ActionManager();
    }
    return instance;
  }

  /** Keeps the application context the requests need (app code, device and advertising ids). */
  public void init(Context context) {
    // The application context is kept instead of the given one so this long-lived singleton does
    // not hold an activity.
    this.context = context.getApplicationContext();
  }

  public String getDeviceId() {
    // Null until init has run.
    return context != null ? SessionPreferences.getDeviceId(context) : null;
  }

  public List<MissionAchievementData> getMissions() {
    return missions;
  }

  private String url(String pathKey) throws InvalidUrlException {
    return RewardApiClient.apiUrl(LocalizedStrings.getInstance().get("rewardhost"), pathKey);
  }

  /**
   * Asks the host for a session for the app code. Without force, a session already held is
   * reused. An invalid app code answers 400.
   */
  public void requestSession(boolean force, final MissionDataCallback success,
      final ErrorCallback failure) {
    if (!force && hasSession) {
      done(success);
      return;
    }
    Map<String, String> params = new HashMap<>();
    // Without a context the request goes out with an empty parameter map.
    if (context != null) {
      params.put("appcode", AppCodeManager.getInstance(context).getAppCode());
      params.put("deviceid", getDeviceId());
      params.put("adid", SessionPreferences.getAdvertisingId(context));
    }
    call(HttpMethod.GET, "rewardsession", params, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        hasSession = true;
        // The session response may also carry sign-in state; updateUser acts only when it has a
        // "signin" key.
        updateUser(json);
        done(success);
      }

      @Override
      public void onError(RequestException e) {
        // Clearing the flag makes the next non-forced call try again; the failure callback gets
        // the HTTP status, or 0 when the URL could not be built.
        hasSession = false;
        fail(failure, e.getStatusCode());
      }
    });
  }

  /** Fetches the member data (sign-in state, points); without force, data already held is used. */
  public void fetchMemberData(boolean force, final MissionDataCallback success,
      final ErrorCallback failure) {
    if (!force && hasMemberData) {
      done(success);
      return;
    }
    call(HttpMethod.GET, "rewardmember", null, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        hasMemberData = true;
        updateUser(json);
        done(success);
      }

      @Override
      public void onError(RequestException e) {
        // Unlike the session path, an error leaves hasMemberData as it was, so data fetched
        // earlier still counts.
        fail(failure, e.getStatusCode());
      }
    });
  }

  public void syncUserData(boolean force, MissionDataCallback success, ErrorCallback failure) {
    fetchMemberData(force, success, failure);
  }

  public void requestMissionData(final MissionDataCallback success) {
    call(HttpMethod.GET, "rewardmission", null, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        // Cleared before parsing, so a response without a "missions" array leaves the list empty
        // and still reports success.
        missions.clear();
        JSONArray list = json.optJSONArray("missions");
        for (int i = 0; list != null && i < list.length(); i++) {
          missions.add(MissionAchievementData.fromJson(list.optJSONObject(i)));
        }
        done(success);
      }

      @Override
      public void onError(RequestException e) {
        // A failed mission request only logs; success is not called and the previous list stays.
        Log.w("RakutenRewardSDK", "Mission data request failed: " + e.getStatusCode());
      }
    });
  }

  /**
   * Sends an action to the host. While the SDK is not online, or when sending fails, the action
   * goes to the offline log and is sent again once a session is up. An achievement it brings is
   * told to the listener and, with the UI enabled, shown.
   */
  public void logAction(final String action, int retryCount) {
    if (RakutenReward.getInstance().getStatus() != Status.ONLINE) {
      RewardSdkManager.getInstance().storeAction(action);
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("action", action);
    params.put("time", DateFormatter.format(new Date()));
    // retry carries the caller's retryCount unchanged; the time is taken when this send starts.
    params.put("retry", String.valueOf(retryCount));
    call(HttpMethod.POST, "rewardactionlog", params, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        JSONObject achievement = json.optJSONObject("achievement");
        if (achievement == null) {
          // A response without an achievement, or with one already claimed, ends here without
          // telling the listener or showing anything.
          return;
        }
        MissionAchievementData data = MissionAchievementData.fromJson(achievement);
        if (data.isClaimed()) {
          return;
        }
        RakutenRewardListener listener = RakutenReward.getInstance().getListener();
        if (listener != null) {
          listener.onUnclaimedAchievement(data);
        }
        // Any notification type other than exactly "MODAL", including null, is shown as a banner.
        MissionEvent.Type type = "MODAL".equals(data.getNotificationType())
            ? MissionEvent.Type.MODAL : MissionEvent.Type.BANNER;
        RewardSdkManager.getInstance().onMissionEvent(new MissionEvent(type, data));
      }

      @Override
      public void onError(RequestException e) {
        Log.w("RakutenRewardSDK", "Action log failed: " + e.getStatusCode());
        // The action is stored again whatever the status code, so any error, including a bad URL
        // with status 0, queues it.
        RewardSdkManager.getInstance().storeAction(action);
      }
    });
  }

  /** Claims the points of an achieved mission, then refreshes the member data. */
  public void claim(final MissionAchievementData data) {
    Map<String, String> params = new HashMap<>();
    params.put("action", data.getAction());
    // The achieved time is sent only when the mission has a date; otherwise the host gets the
    // action alone.
    if (data.getAchievedDate() != null) {
      params.put("achieved", DateFormatter.format(data.getAchievedDate().getTime()));
    }
    call(HttpMethod.POST, "rewardclaim", params, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        // Marked claimed locally only after the host accepts, then member data is fetched with
        // force so the new points reach the listener; the null callbacks mean nothing waits on
        // that refresh.
        data.setClaimed(true);
        fetchMemberData(true, null, null);
      }

      @Override
      public void onError(RequestException e) {
        Log.w("RakutenRewardSDK", "Mission claim failed: " + e.getStatusCode());
      }
    });
  }

  public void openPortal() {
    RewardSdkManager.getInstance().openPortal();
  }

  public void openSignIn() {
    RewardSdkManager.getInstance().openSignIn();
  }

  private void updateUser(JSONObject json) {
    if (!json.has("signin")) {
      return;
    }
    // A missing "points" value reads as 0 through optInt; the stored user is replaced, not merged.
    RakutenRewardUser user = new RakutenRewardUser(json.optBoolean("signin"), json.optInt("points"));
    RakutenReward.getInstance().setUser(user);
    RakutenRewardListener listener = RakutenReward.getInstance().getListener();
    if (listener != null) {
      listener.onUserUpdated(user);
    }
  }

  private void call(HttpMethod method, String pathKey, Map<String, String> params,
      RewardApiClient.Callback callback) {
    try {
      RewardApiClient.call(method, url(pathKey), params, callback);
    } catch (InvalidUrlException e) {
      Log.w("RakutenRewardSDK", "Reward URL is wrong: " + pathKey);
      // A bad host or path key never reaches the network; the callback's own onError runs at once
      // with status 0, so each caller handles it like a failed request.
      callback.onError(new RequestException(0, "Reward URL is wrong"));
    }
  }

  /**
   * Null-safe wrappers let methods take null callbacks, as claim's refresh does.
   */
  private static void done(MissionDataCallback callback) {
    if (callback != null) {
      callback.rpgclientcallback();
    }
  }

  private static void fail(ErrorCallback callback, int code) {
    if (callback != null) {
      callback.onError(code);
    }
  }
}
