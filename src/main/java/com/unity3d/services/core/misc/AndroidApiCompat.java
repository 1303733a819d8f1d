/*
 * AndroidApiCompat holds static one-call wrappers around Android framework APIs. They set or clear
 * BitmapFactory.Options fields, build a NotificationChannel, enable a StrictMode check, query a
 * WebView crash detail, or create a symbolic link. No method checks the device API level itself.
 */
package com.unity3d.services.core.misc;

public abstract class AndroidApiCompat {
  public static void clearOutColorSpace(android.graphics.BitmapFactory.Options opts) {
    opts.outColorSpace = null;
  }

  public static void clearOutConfig(android.graphics.BitmapFactory.Options opts) {
    opts.outConfig = null;
  }

  public static android.app.NotificationChannel createNotificationChannel(
      String id, String name) {
    // The importance is always IMPORTANCE_HIGH.
    return new android.app.NotificationChannel(
        id, name, android.app.NotificationManager.IMPORTANCE_HIGH);
  }

  public static void clearPreferredColorSpace(android.graphics.BitmapFactory.Options opts) {
    opts.inPreferredColorSpace = null;
  }

  public static void setPreferredColorSpace(android.graphics.BitmapFactory.Options opts,
      android.graphics.ColorSpace space) {
    opts.inPreferredColorSpace = space;
  }

  public static void enableUnbufferedIoDetection(android.os.StrictMode.ThreadPolicy.Builder builder) {
    builder.detectUnbufferedIo();
  }

  public static void handleRenderProcessGone(android.webkit.RenderProcessGoneDetail detail) {
    detail.didCrash();
  }

  public static void createSymlink(java.nio.file.Path link, java.nio.file.Path target,
      java.nio.file.attribute.FileAttribute<?>[] attrs) throws java.io.IOException {
    // I/O failures propagate to the caller, for example FileAlreadyExistsException when the link
    // path already exists.
    java.nio.file.Files.createSymbolicLink(link, target, attrs);
  }
}
