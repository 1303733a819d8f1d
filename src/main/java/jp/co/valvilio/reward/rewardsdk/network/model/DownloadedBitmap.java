/*
 * Pairs a decoded image with the uuid of the download that produced it, so a listener can match
 * each result to its request.
 */
package jp.co.valvilio.reward.rewardsdk.network.model;

import android.graphics.Bitmap;

public class DownloadedBitmap {
  private final String uuid;
  private final Bitmap bitmap;

  public DownloadedBitmap(String uuid, Bitmap bitmap) {
    this.uuid = uuid;
    this.bitmap = bitmap;
  }

  public String getUuid() {
    return uuid;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
