/*
 * Fetches one image over HTTP on a background thread, decodes it and hands the result to the
 * listener on the main thread. doInBackground turns every kind of failure into a null bitmap, and
 * onPostExecute sends null to the failure callback along with the uuid.
 */
package jp.co.valvilio.reward.rewardsdk.network.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.valvilio.reward.rewardsdk.network.listener.BitmapDownloadListener;
import jp.co.valvilio.reward.rewardsdk.network.model.DownloadedBitmap;

/**
 * Downloads and decodes one image; the listener is told on the main thread.
 */
public class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
  private final String url;
  private final String uuid;
  private final BitmapDownloadListener listener;

  public BitmapDownloadTask(String url, String uuid, BitmapDownloadListener listener) {
    this.url = url;
    this.uuid = uuid;
    this.listener = listener;
  }

  @Override
  protected Bitmap doInBackground(Void... voids) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      // Reading the status code performs the request; any 4xx or 5xx answer counts as a failure,
      // and the body is not read.
      if (connection.getResponseCode() >= 400) {
        return null;
      }
      try (InputStream in = connection.getInputStream()) {
        // decodeStream gives null for data it cannot decode, which reaches the failure callback
        // just like an HTTP error.
        return BitmapFactory.decodeStream(in);
      }
    } catch (Exception e) {
      return null;
    } finally {
      // Runs on every path, including the early returns, so the connection is always released.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    if (bitmap != null) {
      listener.downloadBitmapImage(new DownloadedBitmap(uuid, bitmap));
    } else {
      listener.downloadBitmapImageFailed(uuid);
    }
  }
}
