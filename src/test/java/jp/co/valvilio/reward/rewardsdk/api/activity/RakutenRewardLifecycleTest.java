/*
 * Tests how the lifecycle calls drive the SDK's session state, against a LocalServer with a
 * Recorder as status listener. onCreate alone leaves it OFFLINE and queues logged actions in
 * ActionLogStore; onStart requests a session, goes ONLINE and replays the queue; onResume reuses a
 * session requested less than ten minutes ago. Connectivity broadcasts move the status between
 * OFFLINE and ONLINE until onPause, and an app code the server refuses ends in APPCODEINVALID. The
 * app code is placed in the package's meta-data through setAppCode and restored in a finally
 * block.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.count;
import static jp.co.valvilio.reward.rewardsdk.RewardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.RewardTestSupport.Recorder;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.data.db.ActionLogStore;
import jp.co.valvilio.reward.rewardsdk.preferences.SessionPreferences;
import jp.co.valvilio.reward.rewardsdk.util.DateFormatter;
import jp.co.valvilio.reward.rewardsdk.web.AppCodeManager;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RakutenRewardLifecycleTest {
  private LocalServer server;
  private Activity activity;
  private final Recorder listener = new Recorder();

  @Before
  public void setUp() throws Exception {
    server = LocalServer.start();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    RakutenReward.getInstance().setListener(listener);
  }

  @After
  public void tearDown() {
    RakutenReward.getInstance().setListener(null);
    server.stop();
  }

  @Test
  public void sessionComesOnlineReplaysQueuedActionsAndIsForcedAfterTenMinutes() throws Exception {
    RakutenRewardLifecycle.onCreate(activity);
    assertEquals(Status.OFFLINE, RakutenReward.getInstance().getStatus());
    // Offline: the action is queued, not sent.
    assertTrue(RakutenReward.getInstance().logAction("QUEUED1"));
    // One queued entry, for QUEUED1.
    assertEquals(1, ActionLogStore.getCount(activity));

    RakutenRewardLifecycle.onStart(activity);
    // The single achievement comes from the replayed QUEUED1 action.
    waitFor(() -> listener.last() == Status.ONLINE && listener.achievements.size() == 1);
    assertEquals(1, count(server, "/reward/api/session"));
    // The first action request the server saw carries QUEUED1, so the queue is sent once the
    // session exists.
    assertEquals("QUEUED1", server.received().stream()
        .filter(r -> r.path.equals("/reward/api/action")).findFirst().get().param("action"));
    // The queue is emptied after the replay.
    assertEquals(0, ActionLogStore.getCount(activity));

    // Within ten minutes the session is reused.
    RakutenRewardLifecycle.onResume(activity);
    waitFor(() -> listener.last() == Status.ONLINE);
    // The session count is still 1 after onResume.
    assertEquals(1, count(server, "/reward/api/session"));

    // Past ten minutes it is requested again.
    SessionPreferences.setLastSessionRequest(activity,
        DateFormatter.format(new Date(System.currentTimeMillis() - 11 * 60 * 1000)));
    RakutenRewardLifecycle.onResume(activity);
    waitFor(() -> count(server, "/reward/api/session") == 2);
  }

  @Test
  public void networkReceiverTakesTheSdkOfflineAndBackOnline() throws Exception {
    RakutenRewardLifecycle.onCreate(activity);
    RakutenRewardLifecycle.onStart(activity);
    RakutenRewardLifecycle.onResume(activity);
    waitFor(() -> listener.last() == Status.ONLINE);

    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Kept to restore connectivity later.
    NetworkInfo connected = cm.getActiveNetworkInfo();
    // No active network counts as no connectivity.
    shadowOf(cm).setActiveNetworkInfo(null);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    waitFor(() -> listener.last() == Status.OFFLINE);

    shadowOf(cm).setActiveNetworkInfo(connected);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    waitFor(() -> listener.last() == Status.ONLINE);

    // Paused: the receiver is gone.
    RakutenRewardLifecycle.onPause(activity);
    shadowOf(cm).setActiveNetworkInfo(null);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    waitFor(() -> true);
    // Still ONLINE: after onPause nothing handles the broadcast.
    assertEquals(Status.ONLINE, listener.last());
  }

  @Test
  public void appCodeTheHostRefusesMakesTheSdkAppCodeInvalid() throws Exception {
    setAppCode("bad-code");
    try {
      RakutenRewardLifecycle.onCreate(activity);
      RakutenRewardLifecycle.onStart(activity);
      waitFor(() -> listener.last() == Status.APPCODEINVALID);
      // Two OFFLINE reports come before the refusal.
      assertEquals(Arrays.asList(Status.OFFLINE, Status.OFFLINE, Status.APPCODEINVALID), listener.states);
      // With an invalid app code logAction is refused and returns false.
      assertFalse(RakutenReward.getInstance().logAction("ACT"));
    } finally {
      setAppCode("PointTownAndroid01");
    }
  }

  /**
   * Writes the code under META_DATA_KEY in the shadowed package's meta-data, then has
   * AppCodeManager save it from the activity.
   */
  private void setAppCode(String code) throws Exception {
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
        .applicationInfo.metaData.putString(AppCodeManager.META_DATA_KEY, code);
    AppCodeManager.getInstance(activity).saveAppCode(activity);
  }
}
