package jp.co.valvilio.reward.rewardsdk.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * Base of the SDK's overlay views: a LinearLayout that knows the screen size in pixels.
 */
public class BaseDialogView extends LinearLayout {
  protected int screenWidth;
  protected int screenHeight;

  public BaseDialogView(Context context) {
    super(context);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
  }

  /** A screen whose shorter side is under 360 dp. */
  public boolean isSmallScreen() {
    float density = getResources().getDisplayMetrics().density;
    return Math.min(screenWidth, screenHeight) / density < 360;
  }
}
