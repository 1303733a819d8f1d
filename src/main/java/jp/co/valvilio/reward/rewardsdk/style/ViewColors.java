package jp.co.valvilio.reward.rewardsdk.style;

import android.graphics.Color;

/**
 * Colours of the SDK's loading and error views.
 */
public class ViewColors {
  private ViewColors() {
  }

  /** The header title colour: dark grey on the white header. */
  public static int getTextColor() {
    return Color.rgb(51, 51, 51);
  }
}
