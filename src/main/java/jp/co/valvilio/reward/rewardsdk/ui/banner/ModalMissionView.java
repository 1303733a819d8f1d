/*
 * Builds a centred modal card for an achieved mission on a dimmed backdrop that covers its parent.
 * The card holds a bold title, the mission name, a red claim button and a close button. Both
 * buttons call the BannerEventListener until close() clears it. Sizes come from BaseDialogView's
 * screen dimensions, which are read once at construction.
 */
package jp.co.valvilio.reward.rewardsdk.ui.banner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.ui.dialog.BaseDialogView;

/**
 * A dimmed full-screen overlay telling of an achieved mission, with a claim button and a close
 * button. Both are passed to the listener.
 */
public class ModalMissionView extends BaseDialogView {
  /**
   * Cleared by close(); the click handlers check for null, so late taps are ignored.
   */
  private BannerEventListener listener;

  public ModalMissionView(Activity activity, final MissionAchievementData data,
      BannerEventListener bannerListener) {
    super(activity);
    this.listener = bannerListener;
    LocalizedStrings strings = LocalizedStrings.getInstance();
    // A clickable backdrop consumes touches, so the screen beneath can't be used while the view is
    // shown; a tap on the backdrop itself does nothing.
    setClickable(true);
    setGravity(Gravity.CENTER);
    // Black at alpha 180 of 255, about 70 percent opaque.
    setBackgroundColor(Color.argb(180, 0, 0, 0));

    LinearLayout panel = new LinearLayout(activity);
    panel.setOrientation(VERTICAL);
    panel.setGravity(Gravity.CENTER_HORIZONTAL);
    int padding = DisplayUtils.dpToPx(getResources(), 20);
    panel.setPadding(padding, padding, padding, padding);
    GradientDrawable background = new GradientDrawable();
    background.setCornerRadius(DisplayUtils.dpToPx(getResources(), 8));
    background.setColor(Color.WHITE);
    DisplayUtils.setBackgroundCompat(panel, background);
    // The card is 80 percent of the shorter screen side, so it fits in either orientation: a 1080
    // by 1920 px screen gives 864 px.
    panel.setLayoutParams(new LayoutParams((int) (Math.min(screenWidth, screenHeight) * 0.8f),
        LayoutParams.WRAP_CONTENT));

    TextView title = new TextView(activity);
    title.setText(strings.get("rewardmissionachieved"));
    title.setTypeface(title.getTypeface(), Typeface.BOLD);
    title.setTextColor(Color.BLACK);
    // Title size in sp is 16 when the shorter side is under 360 dp and 20 otherwise; 720 px at
    // density 2 is exactly 360 dp, so it gets 20.
    title.setTextSize(isSmallScreen() ? 16 : 20);
    panel.addView(title);

    TextView name = new TextView(activity);
    name.setText(data.getName());
    name.setTextColor(Color.DKGRAY);
    name.setGravity(Gravity.CENTER);
    panel.addView(name);

    Button claim = new Button(activity);
    claim.setText(strings.get("rewardclaimbutton"));
    claim.setBackgroundColor(Color.rgb(191, 0, 0));
    claim.setTextColor(Color.WHITE);
    claim.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.claimMission(data);
        }
      }
    });
    panel.addView(claim);

    Button close = new Button(activity);
    close.setText(strings.get("rewarduiclose"));
    close.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onMissionDismissed();
        }
      }
    });
    panel.addView(close);
    addView(panel);
  }

  public void close() {
    // Cleared first so that no queued click reaches the owner after the card is removed.
    listener = null;
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
