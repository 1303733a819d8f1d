/*
 * Checks in the background whether the service is under maintenance and opens or closes the
 * maintenance screen to match. execute starts one worker thread that requests the server URL. A
 * 503 response starts MaintenanceActivity unless it is already in front. A 200 response, or any
 * exception, finishes it if it is the current activity. Any other status code leaves the screen
 * unchanged.
 */
package jp.obralia.pointtown.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.ui.MaintenanceActivity;

public class AsyncMaintenanceCheck {
  /**
   * Used to start MaintenanceActivity; it may be a non-Activity context, which is why
   * FLAG_ACTIVITY_NEW_TASK is set.
   */
  private final Context context;

  public AsyncMaintenanceCheck(Context context) {
    this.context = context;
  }

  /**
   * Returns at once. Each call creates its own single-thread executor, and shutdown lets the one
   * submitted task finish before the thread ends.
   */
  public void execute() {
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    executorService.submit(new MaintenanceCheckRunnable());
    executorService.shutdown();
  }

  /**
   * Inner, not static, so it reads the enclosing instance's context.
   */
  public class MaintenanceCheckRunnable implements Runnable {
    @Override
    public void run() {
      switchMaintenanceIfNeeded(context);
    }
  }

  /**
   * Does nothing unless the activity reported as current is the maintenance screen.
   */
  private void finishMaintenanceActivity() {
    Activity currentActivity = Application.getCurrentActivity();
    if (currentActivity != null && currentActivity instanceof MaintenanceActivity) {
      currentActivity.finish();
    }
  }

  private void showMaintenanceActivity(final Context context) {
    final BaseActivity currentActivity = Application.getCurrentActivity();
    if (currentActivity != null && currentActivity instanceof MaintenanceActivity) {
      // すでにメンテナンス画面が開かれている場合何もしない
      return;
    }
    Intent intent = new Intent(context, MaintenanceActivity.class);
    // Needed to start an activity from a context that is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivityWithLog(context, intent);
  }

  // メンテナンス中判定する
  public void switchMaintenanceIfNeeded(Context context) {
    HttpURLConnection conn = null;
    try {
      // The URL comes from the server.url system property, with a built-in default when it is
      // unset.
      URL url = new URL(System.getProperty("server.url", "https://www.service.example"));
      conn = (HttpURLConnection) url.openConnection();
      conn.connect();
      final int code = conn.getResponseCode();
      // Only 200 and 503 are acted on; redirects and other errors leave the screen as it is.
      if(code == HttpURLConnection.HTTP_OK) {
        finishMaintenanceActivity();
      } else if(code == 503) {
        showMaintenanceActivity(context);
      }
    } catch (Exception e) {
      PtLogger.e(AsyncMaintenanceCheck.class, e);
      // 通信時の何かしらのエラーが起きたときは503以外の場合もメンテナンス画面を開放
      finishMaintenanceActivity();
    } finally {
      // Runs after both success and failure, releasing the connection even when connect threw.
      if (conn != null) conn.disconnect();
    }
  }

  // 呼び出しをログに残してからActivityを起動する
  public static void startActivityWithLog(Context context, Intent intent) {
    // The log line is written even when the intent is null and nothing is started.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
