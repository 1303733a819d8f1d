/*
 * Shows and hides a loading indicator while a rewarded video prepares, with a 10-second watchdog.
 * showIndicatorForRewardMovie posts mRun on a Handler, and dismissIndicatorForRewardMovie removes
 * it again. If the delay runs out first, the timeout logs an error, dismisses the indicator, shows
 * the preparing dialog and sends a load-failure analytics event. The indicator calls act only when
 * the context implements RewardMovieIndicatable; the dialog builders and dismissPresentedDialog
 * work for any context.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.ui.RewardMovieIndicatable;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PtLogger;

public class RewardMovieHelper {

    private final String TAG = "RewardMovieHelper";
    private final Context context;

    private final Handler mHandler;
    private final Runnable mRun;

    public RewardMovieHelper(Context context) {
        ((Application) context.getApplicationContext()).getAppComponent().utilComponent().inject(this);
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none. Build this on the main thread so the timeout can touch the UI.
        this.mHandler = new Handler();
        // One Runnable instance is kept, so removeCallbacks cancels exactly what postDelayed
        // queued.
        this.mRun = () -> handleIndicatorTimeout(context);
    }

    public static void onIndicatorTimeout(RewardMovieHelper helper, Context context) {
        helper.handleIndicatorTimeout(context);
    }

    private void handleIndicatorTimeout(Context context) {
        if (context instanceof RewardMovieIndicatable) {
            PtLogger.e(TAG, "動画再生準備を行いましたが、タイムアウト処理で終了しました");
            // This also calls removeCallbacks on mRun. That has no effect here, because mRun is
            // the callback already running.
            dismissIndicatorForRewardMovie();
            createMovieRewardPreparingDialog().show(context);
            FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_LOAD_FAILURE);
        }
    }

    private void removeClearIndicator() {
        mHandler.removeCallbacks(mRun);
    }

    private void setClearIndicatorInTimeout() {
        // Each show posts another copy of mRun, so repeated shows without a dismiss queue several
        // timeouts. A single removeCallbacks clears all of them.
        mHandler.postDelayed(mRun, TimeUnit.SECONDS.toMillis(10));
    }

    public PointTownDialog createErrorMovieRewardDialog() {
        return PointTownDialog.newInstance()
                .title(R.string.reword_movie_error)
                .message(R.string.reword_movie_error_message)
                .positiveText(R.string.close);
    }

    public PointTownDialog createMovieRewardPreparingDialog() {
        return PointTownDialog.newInstance()
                .title(R.string.reword_movie_preparing)
                .message(R.string.reword_movie_preparing_message)
                .positiveText(R.string.close);
    }

    public void dismissIndicatorForRewardMovie() {
        if (context instanceof RewardMovieIndicatable) {
            ((RewardMovieIndicatable) context).dismissIndicator();
        }
        removeClearIndicator();
    }

    public void dismissPresentedDialog() {
        // Only the most recent dialog that PointTownDialog tracks is closed; older ones stay open.
        Dialog latestDialog = PointTownDialog.getLatestDialog();
        if (latestDialog != null) {
            latestDialog.dismiss();
        }
    }

    public void showIndicatorForRewardMovie() {
        if (context instanceof RewardMovieIndicatable) {
            ((RewardMovieIndicatable) context).showIndicator();
        }
        setClearIndicatorInTimeout();
    }
}
