/*
 * Ties the SDK to the host app's Activity lifecycle and keeps the current Activity only through a
 * weak reference. The lifecycle callbacks write an app-code cookie, set a starting status and, on
 * start or resume, request a session whose result moves the status to ONLINE, OFFLINE or
 * APPCODEINVALID. Every status change goes through setStatus, which stores it on the shared reward
 * object and notifies its listener. Actions recorded while offline are kept in a local store up to
 * a configured count and replayed after a successful session. Mission events add at most one
 * full-screen overlay to the current Activity, and most methods do nothing until a lifecycle
 * callback has stored an Activity.
 */
package jp.co.valvilio.reward.rewardsdk.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.data.db.ActionLogStore;
import jp.co.valvilio.reward.rewardsdk.data.db.RewardDatabaseHelper;
import jp.co.valvilio.reward.rewardsdk.data.db.entity.ActionLogEntry;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.mission.event.MissionEvent;
import jp.co.valvilio.reward.rewardsdk.network.callback.ErrorCallback;
import jp.co.valvilio.reward.rewardsdk.network.callback.MissionDataCallback;
import jp.co.valvilio.reward.rewardsdk.network.cookie.CookieHelper;
import jp.co.valvilio.reward.rewardsdk.network.monitor.NetworkReceiver;
import jp.co.valvilio.reward.rewardsdk.network.monitor.NetworkStateListener;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;
import jp.co.valvilio.reward.rewardsdk.preferences.OptInPreferences;
import jp.co.valvilio.reward.rewardsdk.preferences.SessionPreferences;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.ui.banner.BannerEventListener;
import jp.co.valvilio.reward.rewardsdk.ui.banner.MissionAchievementBanner;
import jp.co.valvilio.reward.rewardsdk.ui.banner.ModalMissionView;
import jp.co.valvilio.reward.rewardsdk.ui.tutorial.TutorialViewListener;
import jp.co.valvilio.reward.rewardsdk.ui.tutorial.TutorialView;
import jp.co.valvilio.reward.rewardsdk.util.AndroidVersions;
import jp.co.valvilio.reward.rewardsdk.util.DateFormatter;
import jp.co.valvilio.reward.rewardsdk.web.ActionManager;
import jp.co.valvilio.reward.rewardsdk.web.AppCodeManager;

/**
 * The manager class which control the overall SDK
 *
 */
public class RewardSdkManager implements NetworkStateListener, TutorialViewListener, BannerEventListener {

  /**
   * Tutorial overlay added by showFloatingView; it stays non-null while shown and is reset by
   * closeFloatingView or clearViews.
   */
  private TutorialView
      floatingView;
  /**
   * The banner, modal and floating fields are only ever set one at a time, because every show
   * method first checks hasMissionView.
   */
  private MissionAchievementBanner
      bannerView;
  private ModalMissionView
      modalView;
  /**
   * A non-null value means a receiver was created for registration; unregisterNetworkReceiver
   * resets it to null so a later start can register again.
   */
  private NetworkReceiver
      networkReceiver;
  /**
   * Weak so that this long-lived singleton does not keep a finished Activity from being garbage
   * collected; every getActivity caller must cope with null.
   */
  private WeakReference<Activity> activityRef;
  /**
   * Empty until onActivityCreated reads the package name from the application context.
   */
  private String packageName = "";

  private static RewardSdkManager instance;

  /**
   * Lazily created and synchronized, so concurrent first calls still share a single instance.
   */
  public static synchronized RewardSdkManager getInstance() {
    if (instance == null) {
      instance = new RewardSdkManager();
    }
    return instance;
  }

  private RewardSdkManager() {
  }

  /**
   * On network connected, request a session if the SDK is not online
   */
  @Override
  public void onNetworkConnected() {
    Log.d("RakutenRewardSDK", "Network Connect");
    // A reconnect starts a session only when the status is not already ONLINE and a cookie already
    // exists for the reward host; otherwise the status is left as it is.
    if ((RakutenReward.getInstance().getStatus() != Status.ONLINE)
        && CookieHelper
        .hasCookie(LocalizedStrings.getInstance().getString("rewardhost"))) {
      requestSession(false);
    }
  }

  /**
   * On network disconnected, set the SDK as offline
   */
  @Override
  public void onNetworkDisconnected() {
    Log.d("RakutenRewardSDK", "Network Disconnect");
    setStatus(Status.OFFLINE);
  }

  /**
   * Set status.
   *
   * @param status the status
   */
  public void setStatus(Status status) {
    RakutenReward.getInstance().setStatus(status);

    // The status is stored in every case, but the listener and the button manager are notified
    // only when a listener has been registered.
    if (RakutenReward.getInstance().getListener() != null) {
      RakutenReward.getInstance().getListener().onSDKStateChanged(status);
      RewardButtonManager.getInstance().onSDKStateChanged(status);
    }
    if (status == Status.APPCODEINVALID) {
      Log.d("RakutenRewardSDK", "AppCode is invalid! Please check");
    }

  }

  /**
   * Close floating view.
   */
  @Override
  public void closeFloatingView() {
    // The field is nulled after closing so that hasMissionView stops blocking new overlays.
    if (floatingView != null) {
      floatingView.close();
      floatingView = null;
    }
  }

  /**
   * On mission dismissed.
   */
  @Override
  public void onMissionDismissed() {
    dismissMissionViews();
  }

  /**
   * Close the floating view and open the portal.
   */
  @Override
  public void onReset() {
    // The tutorial overlay is removed first, and then the portal page opens in its own Activity.
    closeFloatingView();
    openPortal();
  }

  /**
   * On activity created.
   *
   * @param activity the activity
   */
  public void onActivityCreated(@Nullable Activity activity) {
    if (activity != null) {
      Context context = activity.getApplicationContext();

      // The Activity must be stored before setStatus and the view calls below, which read it.
      setActivity(activity);

      // Init with opt-in variable
      RakutenReward.getInstance()
          .syncUiEnabled(OptInPreferences.isUiEnabled(context));
      RakutenReward.getInstance()
          .setOptedOut(!OptInPreferences.isOptedIn(context));

      // A failure to write the cookie is only logged and does not stop setup; an
      // UnsupportedEncodingException switches to the more specific log message.
      String appCode = AppCodeManager.getInstance(context).getAppCode();
      String errorMsg = "Cannot support cookie correctly";
      //Verify cookie support
      try {
        CookieHelper
            .setAppCodeCookie(LocalizedStrings.getInstance().getString("rewardhost"), appCode,
                DateFormatter.formatForCookie(new Date()),
                CookieHelper.getCookieManager());
      } catch (UnsupportedEncodingException e) {
        errorMsg = "Appcode style is wrong";
        Log.w("RakutenRewardSDK", errorMsg);
      } catch (Exception e) {
        Log.w("RakutenRewardSDK", errorMsg);
      }
      // The starting status is OFFLINE for a valid code and is never ONLINE here; only a
      // successful session request raises it later.
      setStatus(
          AppCodeManager.isValid(appCode) ? Status.OFFLINE
              : Status.APPCODEINVALID);
      packageName = context.getPackageName();

      //check whether appcode is updated
      SQLiteDatabase db = new RewardDatabaseHelper(context).getWritableDatabase();
      String previousAppCode = SessionPreferences.getAppCode(context);
      // Example: stored code "A" and current code "B" clear the host cookies and the pending
      // action log, so actions recorded under "A" are never replayed under "B". A null current
      // code skips the clearing, and the new code is saved right after, so the next launch
      // compares equal.
      if (appCode != null && !appCode.equals(previousAppCode)) {
        //return to clean state and force to reset session
        CookieHelper
            .clearCookies(LocalizedStrings.getInstance().getString("rewardhost"),
                CookieHelper.getCookieManager());
        ActionLogStore.clear(context);
      }

      // Update the Session Preferences
      SessionPreferences.setAppCode(context, appCode);
      db.close();

      // If any pending view exist, remove it
      dismissMissionViews();
      fetchAdvertisingId();
    }
  }

  /**
   * On activity started.
   *
   * @param activity the activity
   */
  public void onActivityStarted(@NonNull Activity activity) {
    // Repeats the cookie and app-code checks of onActivityCreated. It also requests a session and
    // registers the network receiver, so the whole online path runs each time the Activity starts.
    setActivity(activity);
    Context context = activity.getApplicationContext();

    //Verify cookie support
    String appCode = AppCodeManager.getInstance(context).getAppCode();
    String errorMsg = "Cannot support cookie correctly";
    try {
      CookieHelper
          .setAppCodeCookie(LocalizedStrings.getInstance().getString("rewardhost"), appCode,
              DateFormatter.formatForCookie(new Date()),
              CookieHelper.getCookieManager());
    } catch (UnsupportedEncodingException e) {
      errorMsg = "Appcode style is wrong";
      Log.w("RakutenRewardSDK", errorMsg);
    } catch (Exception e) {
      Log.w("RakutenRewardSDK", errorMsg);
    }
    setStatus(
        AppCodeManager.isValid(appCode) ? Status.OFFLINE
            : Status.APPCODEINVALID);

    //check whether appcode is updated
    String previousAppCode = SessionPreferences.getAppCode(context);
    if (appCode != null && !appCode.equals(previousAppCode)) {
      //return to clean state and force to reset session
      CookieHelper
          .clearCookies(LocalizedStrings.getInstance().getString("rewardhost"),
              CookieHelper.getCookieManager());
      ActionLogStore.clear(context);
    }
    SessionPreferences.setAppCode(context, appCode);

    // Sessions are skipped on restricted Android versions, where showPermissionDialog acts
    // instead. The argument is true only when more than ten minutes have passed since the last
    // forced refresh, and that call also records the new refresh time.
    if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID
        && !AndroidVersions.isRestrictedVersion()) {
      requestSession(refreshSessionIfExpired(activity.getApplicationContext()));
    }

    // registerNetworkReceiver checks isReady, which reads the status set just above, so an invalid
    // app code or an opted-out user gets no receiver.
    registerNetworkReceiver(activity);
    fetchAdvertisingId();
  }

  /**
   * On activity resumed.
   *
   * @param activity the activity
   */
  public void onActivityResumed(@Nullable Activity activity) {
    if (activity != null) {
      setActivity(activity);
    }

    boolean refresh = false;

    // A null activity keeps the previously stored reference, and no session request is made.
    if (activity != null && !AndroidVersions.isRestrictedVersion() && RakutenReward
        .getInstance().getStatus() != Status.APPCODEINVALID) {
      refresh =
          refreshSessionIfExpired(activity
              .getApplicationContext());
      requestSession(refresh);
    }
  }

  /**
   * Update the opt in state.
   *
   * @param activity the activity
   */
  public void syncOptInState(@Nullable Activity activity) {
    if (activity != null) {
      Context context = activity.getApplicationContext();
      // Inform rakuten reward
      RakutenReward.getInstance()
          .syncUiEnabled(OptInPreferences.isUiEnabled(context));
      RakutenReward.getInstance()
          .setOptedOut(!OptInPreferences.isOptedIn(context));

      SQLiteDatabase db = new RewardDatabaseHelper(context).getWritableDatabase();
      db.close();

      // If any pending view exist, remove it
      dismissMissionViews();
    }
  }

  /**
   * On Mission Event, show respective mission view
   *
   * @param event the MissionEvent
   */
  public void onMissionEvent(@NonNull MissionEvent event) {
    // The Activity serves as the context here and later as the parent of the overlay; events that
    // arrive with no Activity held or with the UI disabled are dropped, not queued.
    Context context = getActivity();
    if (context != null && OptInPreferences
        .isUiEnabled(context.getApplicationContext()) && event.getType() != null) {
      switch (event.getType()) {
        case MODAL:
          showModalMission(event.getData());
          break;
        case BANNER:
          showBannerMission(event.getData());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Get package name
   *
   * @return the package name
   */
  public String getPackageName() {
    return packageName;
  }

  /**
   * set Activity
   *
   * @param activity the new activity to refer
   */
  private void setActivity(@NonNull Activity activity) {
    // The old reference is cleared before it is replaced, so it no longer points at the previous
    // Activity.
    if (activityRef != null) {
      activityRef.clear();
    }
    activityRef = new WeakReference<>(activity);
  }

  /**
   * Get Activity
   *
   * @return the Activity
   */
  @Nullable
  private Activity getActivity() {
    return (activityRef != null) ? activityRef.get() : null;
  }

  /**
   * Unregister network receiver.
   *
   * @param activity the activity
   */
  public void unregisterNetworkReceiver(@Nullable Activity activity) {
    // Both a receiver and an Activity are needed; otherwise the call does nothing and the field is
    // left as it is.
    if (networkReceiver != null && activity != null) {
      try {
        activity.unregisterReceiver(networkReceiver);
      } catch (Exception e) {
        Log.w("RakutenRewardSDK", "Network monitor unregistered error");
      } finally {
        // Reset even when unregistering throws, so that registerNetworkReceiver is not blocked
        // from creating a new receiver.
        networkReceiver = null;
      }
    }
  }

  /**
   * Register network receiver.
   *
   * @param activity the activity
   */
  public void registerNetworkReceiver(@Nullable Activity activity) {
    // Check sdk state
    if (!isReady() || activity == null) {
      return;
    }

    // No connectivity monitoring on restricted versions, which matches the skipped session
    // requests there.
    if (!AndroidVersions.isRestrictedVersion()) {
      if (networkReceiver == null) {
        try {
          // The receiver is given this manager, which implements NetworkStateListener and so
          // provides the connect and disconnect callbacks.
          networkReceiver = new NetworkReceiver(this);
          IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
          activity.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
          Log.w("RakutenRewardSDK",
              "Network monitor registered error");
        }
      }
    }
  }

  /**
   * Check whether mission view is present
   *
   * @return true, if contain mission view
   */
  public boolean hasMissionView() {
    // Any one of the three overlays counts, so a showing tutorial also blocks modal and banner
    // missions.
    return modalView != null || bannerView != null || floatingView != null;
  }

  /**
   * Check whether fragment layer is showing
   *
   * @return true, if fragment is showing
   */
  public boolean isFragmentShowing() {
    Activity activity = getActivity();
    return activity != null && DisplayUtils.isFragmentShowing(activity);
  }

  /**
   * Show the modal mission
   *
   * @param achievementData the achievement data
   */
  private void showModalMission(@NonNull MissionAchievementData achievementData) {
    Activity activity = getActivity();
    // A view that is already showing wins, and the new mission is discarded rather than replacing
    // it.
    if (activity == null || hasMissionView()) {
      return;
    }

    modalView = new ModalMissionView(activity, achievementData, this);
    // MATCH_PARENT in both directions lets the overlay cover the whole content area of the
    // Activity.
    activity.addContentView(modalView,
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Show the banner mission
   *
   * @param achievementData the achievement data
   */
  private void showBannerMission(@NonNull MissionAchievementData achievementData) {
    Activity activity = getActivity();
    if (activity == null || hasMissionView()) {
      return;
    }

    bannerView = new MissionAchievementBanner(activity, achievementData, this);
    activity.addContentView(bannerView,
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Dismiss all mission view from top level view
   */
  private void dismissMissionViews() {
    // Only the modal and banner are closed here; the tutorial overlay has its own
    // closeFloatingView.
    if (modalView != null) {
      modalView.close();
      modalView = null;
    }

    if (bannerView != null) {
      bannerView.close();
      bannerView = null;
    }

  }

  /**
   * Store the opt in flag
   *
   * @param status the status
   */
  public void setOptIn(boolean status) {
    // Without a stored Activity the flag is not saved at all.
    Context context = getActivity();
    if (context != null) {
      SessionPreferences
          .setOptIn(context.getApplicationContext(), status);
    }
  }

  /**
   * Open portal
   */
  public void openPortal() {
    try {
      // The portal URL is built from the configured host, port and home path; an
      // InvalidUrlException is only logged, and no page opens.
      String portal = new UrlBuilder()
          .host(LocalizedStrings.getInstance().getString("rewardhost"))
          .port(LocalizedStrings.getInstance().getString("rewardapiport"))
          .path(
              LocalizedStrings.getInstance().getString("rewardhome"))
          .build();

      openWebPage(portal);
    } catch (InvalidUrlException e) {
      Log.w("RakutenRewardSDK", "Portal URL is wrong");
    }

  }

  /**
   * Open sign in page
   */
  public void openSignIn() {
    try {
      String welcome = new UrlBuilder()
          .host(LocalizedStrings.getInstance().getString("rewardhost"))
          .port(LocalizedStrings.getInstance().getString("rewardapiport"))
          .path(
              LocalizedStrings.getInstance().getString("rewardsignin"))
          .build();
      String portal = new UrlBuilder()
          .host(LocalizedStrings.getInstance().getString("rewardhost"))
          .port(LocalizedStrings.getInstance().getString("rewardapiport"))
          .path(
              LocalizedStrings.getInstance().getString("rewardhome"))
          .build();

      // The portal URL is listed both with and without a trailing "#/" and passed to openBrowser
      // as the URLs that close the browser.
      ArrayList<String> closeUrls = new ArrayList<String>();
      closeUrls.add(portal);
      closeUrls.add(portal + "#/");
      openBrowser(welcome, closeUrls);
    } catch (InvalidUrlException e) {
      Log.w("RakutenRewardSDK", "Signin URL is wrong");
    }

  }

  /**
   * Open the webpage view
   *
   * @param url the url
   */
  public void openWebPage(@NonNull String url) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }

    // Cookies are synced and timestamped before the web Activity starts; this must come after the
    // null check because sendStartupRequest dereferences getActivity().
    sendStartupRequest();

    Intent intent = new Intent(activity, RakutenRewardSDKActivity.class);
    intent.putExtra("weburl", url);
    safeStartActivity(activity, intent);
  }

  /**
   * Open the browser view
   *
   * @param url the url
   * @param urls the urls which close the browser
   */
  public void openBrowser(@NonNull String url, ArrayList<String> urls) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }

    sendStartupRequest();

    Intent intent = new Intent(activity, RakutenRewardBrowserActivity.class);
    intent.putExtra("weburl", url);
    if (urls != null) {
      intent.putStringArrayListExtra("closeurls", urls);
    }
    safeStartActivity(activity, intent);
  }

  /**
   * Start the activity, ignoring a null intent
   *
   * @param activity the activity
   * @param intent the intent
   */
  public static void safeStartActivity(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    // Only a null intent is filtered out; the activity itself must be non-null.
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

  private void sendStartupRequest() {
    // Precondition: an Activity must be held, which both callers check just before calling this.
    CookieHelper
        .syncCookies(getActivity().getApplicationContext());
    CookieHelper
        .setTimestampCookie(LocalizedStrings.getInstance().getString("rewardhost"),
            DateFormatter.formatForCookie(new Date()),
            CookieHelper.getCookieManager());
  }

  /**
   * Request session token
   *
   * @param forceUpdate the force update
   */
  private void requestSession(boolean forceUpdate) {
    // Not ready means no Activity, an invalid app code, or an opted-out user; in those cases no
    // network call is made.
    if (isReady()) {
      ActionManager.getInstance()
          .requestSession(forceUpdate,
              new MissionDataCallback() {
                @Override
                public void rpgclientcallback() {
                  // Success Callback
                  setStatus(Status.ONLINE);
                  // The callback can run after the Activity has gone away, so the weak reference
                  // is read again before flushing pending actions.
                  Activity activity = getActivity();
                  if (activity != null) {
                    logPendingActions(activity);
                  }
                }
              }, new ErrorCallback() {
                @Override
                public void onError(int code) {
                  // Failure Callback
                  Status status;
                  // Example: code 400 gives APPCODEINVALID, which then makes isReady false and
                  // stops later session requests; any other code, such as 500, gives OFFLINE, and
                  // the next resume or reconnect tries again.
                  if (code == 400) {
                    status = Status.APPCODEINVALID;
                  } else {
                    status = Status.OFFLINE;
                  }
                  setStatus(status);
                }
              });
    } else {
      setStatus(Status.OFFLINE);
    }
  }

  /**
   * Claim the mission data
   *
   * @param data the data
   */
  @Override
  public void claimMission(MissionAchievementData data) {
    // Overlays are dismissed before the claim so that the claimed mission is no longer on screen.
    dismissMissionViews();
    data.claim();
  }

  /**
   * Log Pending Action
   */
  private void logPendingActions(@NonNull Activity activity) {
    Context context = activity.getApplicationContext();

    long count = ActionLogStore.getCount(context);
    if (count != 0) {
      // if there is pending action, send to server
      for (ActionLogEntry entry : ActionLogStore.getAll(context)) {
        if (ActionLogStore.isValid(context, entry)) {
          RakutenReward.getInstance().logAction(entry.getAction());
        }
        ActionLogStore.delete(context, entry.getId());
      }
    }
  }

  /**
   * Store the action for later sending
   *
   * @param action the action
   */
  public void storeAction(String action) {
    Activity activity = getActivity();
    if (activity != null) {
      Context context = activity.getApplicationContext();
      // Nothing is stored on restricted versions, and without an Activity nothing is stored
      // either.
      if (!AndroidVersions.isRestrictedVersion()) {
        // The cap is read from the config as a string. Example: with "100", an action is stored
        // while the count is 99, but once the count reaches 100 new actions are dropped without
        // notice.
        int threshold = Integer
            .parseInt(
                LocalizedStrings
                    .getInstance().getString("rewardactionofflinecount"));

        if (ActionLogStore.getCount(context) < threshold) {
          ActionLogStore.insert(context, ActionLogStore.createEntry(context, action, new Date()));
        }
      }
    }
  }

  /**
   * Check whether sdk is ready to use
   *
   * @return true, if it's ready
   */
  public boolean isReady() {
    Activity activity = getActivity();
    if (activity == null) {
      return false;
    }

    Context context = activity.getApplicationContext();
    Status status = RakutenReward.getInstance().getStatus();

    // Ready needs all three: a live Activity, a status other than APPCODEINVALID, and the opt-in
    // flag.
    return status != Status.APPCODEINVALID &&
        OptInPreferences.isOptedIn(context);
  }

  /**
   * Remove the references to all views
   */
  public void clearViews() {
    // Only the references are dropped; the views are not closed or removed, but the show methods
    // are no longer blocked by hasMissionView.
    floatingView = null;
    modalView = null;
    bannerView = null;
  }

  /**
   * Check whether the session is expired
   *
   * @return true, if it's expired
   */
  private boolean isSessionExpired(Context context) {
    // The stored value is the time of the last forced refresh, which refreshSessionIfExpired
    // writes.
    String expiryTime = SessionPreferences.getLastSessionRequest(context);
    Calendar current = Calendar.getInstance();

    if (expiryTime == null) {
      return true;
    }

    try {
      Calendar check = Calendar.getInstance();
      check.setTime(DateFormatter.parse(expiryTime));
      // Example: last refresh at 10:00 makes the deadline 10:10; at 10:11 the session is expired,
      // while at 10:05 or exactly 10:10 it is not, because compareTo must be strictly positive.
      check.add(Calendar.MINUTE, 10);

      return current.compareTo(check) > 0;
    } catch (ParseException e) {
      Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
    }

    // A stored value that fails to parse is treated as expired, the same as a missing one.
    return true;

  }

  /**
   * Refresh the session if expired
   *
   * @param context the context
   */
  private boolean refreshSessionIfExpired(@NonNull Context context) {
    // The time is written only when the session has expired, so the ten-minute window counts from
    // the last forced refresh, not from every request.
    boolean refresh = isSessionExpired(context);

    if (refresh) {
      String date = DateFormatter.format(new Date());
      SessionPreferences
          .setLastSessionRequest(context, date);
    }

    return refresh;
  }

  /**
   * Check whether tracking is allowed or not
   *
   * @return true, if tracking is allowed
   */
  public boolean isTrackingAllowed() {
    Context context = getActivity();
    if (context != null) {
      return SessionPreferences
          .isTrackingAllowed(context.getApplicationContext());
    }
    // Without an Activity, tracking is reported as not allowed.
    return false;
  }

  /**
   * Show permission dialog
   */
  public void showPermissionDialog() {
    Activity activity = getActivity();
    // The permission dialog appears only on restricted versions, the same versions where sessions
    // and receivers are skipped.
    if (activity != null && AndroidVersions.isRestrictedVersion()) {
      FragmentManager manager = activity.getFragmentManager();
      DisplayUtils.showPermissionDialog(manager);
    }
  }

  /**
   * Show the floating view
   */
  public void showFloatingView() {
    Activity activity = getActivity();
    if (activity == null || hasMissionView()) {
      return;
    }
    floatingView = new TutorialView(activity, this);
    activity.addContentView(floatingView,
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Fetch the advertisement id
   */
  private void fetchAdvertisingId() {
    // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a new thread
    // that looks up the Activity itself.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Activity activity = getActivity();
        if (activity != null) {
          try {
            AdvertisingIdClient.Info idInfo =
                AdvertisingIdClient.getAdvertisingIdInfo(activity);

            boolean isNotOptOut = !idInfo.isLimitAdTrackingEnabled();
            boolean isIdExist = idInfo.getId() != null;

            // An empty string is stored whenever limit-ad-tracking is on, the id is null, or the
            // lookup throws, so an earlier id is always overwritten.
            if (isNotOptOut && isIdExist) {
              String adId = idInfo.getId();
              SessionPreferences
                  .setAdvertisingId(activity.getApplicationContext(), adId);
            } else {
              SessionPreferences
                  .setAdvertisingId(activity.getApplicationContext(), "");
            }
          } catch (Exception e) {
            Log.w("RakutenRewardSDK", "Advertisement ID is not available");
            SessionPreferences
                .setAdvertisingId(activity.getApplicationContext(), "");
          }
        } else {
          Log.i("RakutenRewardSDK", "Activity is null");
        }
      }
    }).start();
  }
}
