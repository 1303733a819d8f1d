package jp.co.valvilio.reward.rewardsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * An image shipped in the code as Base64 PNG data. A corrupt one gives no drawable (null).
 */
public class Base64Drawable {
  private final String data;

  public Base64Drawable(String data) {
    this.data = data;
  }

  public Drawable toDrawable(Context context) {
    try {
      byte[] bytes = Base64.decode(data, Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    } catch (RuntimeException e) {
      // Bad Base64, or image data the decoder refuses.
      return null;
    }
  }
}
