/*
 * Told how an image download ended: with the decoded image, or with only its uuid on failure.
 */
package jp.co.valvilio.reward.rewardsdk.network.listener;

import jp.co.valvilio.reward.rewardsdk.network.model.DownloadedBitmap;

public interface BitmapDownloadListener {
  void downloadBitmapImage(DownloadedBitmap bitmap);

  void downloadBitmapImageFailed(String uuid);
}
