/*
 * Static helpers for pixel sizes, screen class and width, view backgrounds and the SDK's message
 * dialog. The dialog is shown under DIALOG_TAG, and isFragmentShowing looks it up by that tag.
 */
package jp.co.valvilio.reward.rewardsdk.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.dialog.MessageDialogFragment;

public class DisplayUtils {
  /** Tag of the SDK's message dialog fragment. */
  public static final String DIALOG_TAG = "RakutenRewardSDKDialog";

  private DisplayUtils() {
  }

  public static int dpToPx(Resources resources, int dp) {
    // Multiplies by the screen density and rounds to the nearest pixel: at density 1.5, 10 dp
    // gives 15 px, and 3 dp gives 4.5, which rounds to 5.
    return Math.round(dp * resources.getDisplayMetrics().density);
  }

  /** Whether the SDK's message dialog is showing in the activity. */
  public static boolean isFragmentShowing(Activity activity) {
    // Checks only that some fragment is registered under the dialog tag in the activity's fragment
    // manager; any fragment with that tag counts.
    return activity.getFragmentManager().findFragmentByTag(DIALOG_TAG) != null;
  }

  /**
   * Shows the "this Android version is not supported" dialog. MessageDialogFragment reads its
   * texts under keys equal to the texts themselves.
   */
  public static void showPermissionDialog(FragmentManager manager) {
    LocalizedStrings strings = LocalizedStrings.getInstance();
    Bundle args = new Bundle();
    args.putString(strings.getString("rewarddialogtitle"), strings.getString("rewarddialogtitle"));
    args.putString(strings.getString("rewarddialogmessage"),
        strings.getString("rewarddialogmessage"));
    MessageDialogFragment dialog = new MessageDialogFragment();
    dialog.setArguments(args);
    // Showing the dialog under DIALOG_TAG is what lets isFragmentShowing detect it later.
    dialog.show(manager, DIALOG_TAG);
  }

  public static void setBackgroundCompat(View view, Drawable drawable) {
    view.setBackground(drawable);
  }

  public static boolean isTablet(Context context) {
    int size = context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    // The mask keeps only the size bits of screenLayout; the LARGE and XLARGE buckets count as
    // tablet, and NORMAL and SMALL do not.
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}
