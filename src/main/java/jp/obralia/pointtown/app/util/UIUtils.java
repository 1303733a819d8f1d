/*
 * Static helpers that read screen metrics and configuration, and update a progress bar on the UI
 * thread.
 */
package jp.obralia.pointtown.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Screen-size and view helpers.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int getScreenWithInPixel(Context context) {
        // Comes from the given context's current display metrics, so the width follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isTablet(Context context) {
        // LARGE and XLARGE both count as tablet, because the masked size values grow in that
        // order.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(int dp) {
        // Uses the system resources' density, not a context's. At density 2.75, 10 dp gives 27.5,
        // which rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Shows the page-load progress and hides the bar once loading is complete.
     */
    public static void updateHorizontalProgress(Activity activity, ProgressBar progressBar, int progress) {
        if (activity == null || progressBar == null) return;
        // Posted to the UI thread so code on other threads can call it; a progress of 100 or more
        // hides the bar.
        activity.runOnUiThread(() -> {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        });
    }
}
