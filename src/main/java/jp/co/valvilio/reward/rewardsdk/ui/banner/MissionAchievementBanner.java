/*
 * Builds a non-modal top bar for an achieved mission, entirely in code. The bar is a red
 * horizontal row holding the localized text with the mission name, and a close button. Clicks on
 * the row and on the button go to the listener the owner supplies, and close() detaches both the
 * listener and the view.
 */
package jp.co.valvilio.reward.rewardsdk.ui.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;

/**
 * A bar at the top of the screen telling of an achieved mission. Tapping it claims the mission;
 * its close button dismisses it. Touches elsewhere pass to the screen below.
 */
public class MissionAchievementBanner extends LinearLayout {
  /**
   * Not final because close() clears it; every click handler checks for null, so taps that arrive
   * after close() do nothing.
   */
  private BannerEventListener listener;

  public MissionAchievementBanner(Activity activity, final MissionAchievementData data,
      BannerEventListener bannerListener) {
    super(activity);
    this.listener = bannerListener;
    LocalizedStrings strings = LocalizedStrings.getInstance();
    setOrientation(VERTICAL);
    setGravity(Gravity.TOP);

    LinearLayout bar = new LinearLayout(activity);
    bar.setOrientation(HORIZONTAL);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    bar.setBackgroundColor(Color.rgb(191, 0, 0));
    int padding = DisplayUtils.dpToPx(getResources(), 10);
    bar.setPadding(padding, padding, padding, padding);
    bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    TextView text = new TextView(activity);
    text.setText(strings.get("rewardmissionachieved") + " " + data.getName());
    text.setTextColor(Color.WHITE);
    // Zero width with weight 1 makes the text take all the space beside the close button, which
    // keeps the button at the end of the row.
    text.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    bar.addView(text);
    // The handler is set on the row, so a tap anywhere on it except the button, which handles its
    // own clicks, claims the mission.
    bar.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.claimMission(data);
        }
      }
    });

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
    bar.addView(close);
    addView(bar);
  }

  public void close() {
    // The listener is cleared before removal, so a click still queued cannot reach the owner; the
    // view is removed only if its parent is a ViewGroup.
    listener = null;
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
