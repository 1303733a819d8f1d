package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * One tutorial page: its image, fitted into the pager.
 */
public class TutorialPage extends ImageView {
  public TutorialPage(@DrawableRes int image, Context context) {
    super(context);
    setImageResource(image);
    setScaleType(ScaleType.FIT_CENTER);
  }
}
