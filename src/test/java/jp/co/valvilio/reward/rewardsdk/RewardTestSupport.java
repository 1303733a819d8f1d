/*
 * Static helpers shared by the reward SDK tests. waitFor idles the main looper before each check
 * and sleeps between checks, up to 20 seconds. count counts server requests by exact path, and
 * find searches an activity's views breadth first. webRequest sends an HTTP request with the web
 * view cookie store's cookies, and Recorder keeps every listener callback for later assertions.
 */
package jp.co.valvilio.reward.rewardsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import server.LocalServer;

/** Shared by the reward SDK tests: waiting on the main looper, finding views, a recording listener. */
public final class RewardTestSupport {
  /**
   * Only static members, so no instances are created.
   */
  private RewardTestSupport() {
  }

  /** Idles the main looper until the condition holds (at most 20 s). */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      // Idling before the first check means a condition that only needs pending main-thread work
      // returns without sleeping.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("condition not met in 20 s");
      }
      // The short sleep gives background threads time to make progress between idles.
      Thread.sleep(10);
    }
  }

  public static long count(LocalServer server, String path) {
    // Streams while holding the list's own monitor, which shuts out any writer that also locks
    // that list during the count.
    synchronized (server.received()) {
      return server.received().stream().filter(r -> r.path.equals(path)).count();
    }
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T find(Activity activity, Class<T> type) {
    List<View> todo = new ArrayList<>();
    todo.add(activity.getWindow().getDecorView());
    while (!todo.isEmpty()) {
      View v = todo.remove(0);
      if (type.isInstance(v)) {
        return (T) v;
      }
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
          todo.add(((ViewGroup) v).getChildAt(i));
        }
      }
    }
    return null;
  }

  /** Sends a request to the local server as the SDK's web view would, with the host's cookies. */
  public static int webRequest(String url, String form) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    // Redirects are not followed, so the caller sees the 3xx status itself.
    c.setInstanceFollowRedirects(false);
    c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    // Without a form the request stays a GET; setDoOutput makes it a POST with a URL-encoded UTF-8
    // body.
    if (form != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = c.getOutputStream()) {
        out.write(form.getBytes(StandardCharsets.UTF_8));
      }
    }
    // Reading the status sends the request; the response body is never read before disconnecting.
    int status = c.getResponseCode();
    c.disconnect();
    return status;
  }

  /**
   * Keeps every SDK state change in order, the most recent user and every unclaimed achievement in
   * arrival order.
   */
  public static class Recorder implements RakutenRewardListener {
    public final List<Status> states = new ArrayList<>();
    public final List<MissionAchievementData> achievements = new ArrayList<>();
    public RakutenRewardUser user;

    @Override
    public void onSDKStateChanged(Status status) {
      states.add(status);
    }

    @Override
    public void onUserUpdated(RakutenRewardUser user) {
      this.user = user;
    }

    @Override
    public void onUnclaimedAchievement(MissionAchievementData data) {
      achievements.add(data);
    }

    public Status last() {
      // The most recent state, or null if no state change has been received.
      return states.isEmpty() ? null : states.get(states.size() - 1);
    }
  }
}
