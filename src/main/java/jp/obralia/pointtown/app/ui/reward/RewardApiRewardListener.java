/*
 * Handles rewarded-video callbacks for frames reported through the generic reward API. Every
 * callback logs the frame. onAdFinished posts the completed view with the frame's contents id, and
 * onAdClosed opens the after URL or reloads the WebView. Unlike the omikuji listener, an OK
 * RewardPlay only produces a log line and no further request is made. The static handle* wrappers
 * expose the private loggers; RewardFrameErrorConsumer's fallback branch uses
 * handleRewardReportError for any type other than 0 to 2.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.util.PtLogger;

public class RewardApiRewardListener implements CommonRewardListener {

    @Inject
    RewardApiClient rewardApiClient;

    public RewardApiRewardListener() {
        Application.getInstance().getAppComponent().utilComponent().inject(this);
    }

    public static void handleRewardReportError(RewardedAdFrame frame, Throwable throwable) {
        try {
            logRewardReportError(frame, throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleRewardPlayResult(RewardPlay rewardPlay) {
        try {
            logRewardPlayResult(rewardPlay);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPrepared(final Activity activity, final RewardedAdFrame frame) {
        // String.valueOf turns a null frame into "null" instead of throwing. The other callbacks
        // log the frame the same way.
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class, "RewardApi onPrepared frame: " + frameString);
    }

    @Override
    public void onPrepareFailed(Activity activity, final RewardedAdFrame frame, final String errorMessage) {
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class,
                "RewardApi onPrepareFailed frame: " + frameString + ", error: " + errorMessage);
    }

    @Override
    public void onAdOpened(final Activity activity, final RewardedAdFrame frame) {
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class, "RewardApi onAdOpened frame: " + frameString);
    }

    @Override
    public void onAdClosed(final Activity activity, final RewardedAdFrame frame) {
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class, "RewardApi onAdClosed frame: " + frameString);
        // Same fallback as the omikuji listener. The cast is checked as in the report path; other
        // activities skip it silently.
        if (!(activity instanceof HomeActivity)) {
            return;
        }
        // A non-null after URL takes precedence; otherwise the current page is reloaded.
        if (frame.getAfterUrl() != null) {
            ((HomeActivity) activity).openPage(frame.getAfterUrl());
        } else {
            ((HomeActivity) activity).reloadWebView();
        }
    }

    @Override
    public void onAdPlayFailed(Activity activity, RewardedAdFrame frame, String errorMessage) {
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class,
                "RewardApi onAdPlayFailed frame:" + frameString + ", error: " + errorMessage);
    }

    @Override
    public void onAdFinished(final Activity activity, final RewardedAdFrame frame) {
        String frameString = String.valueOf(frame);
        PtLogger.d(RewardApiRewardListener.class, "RewardApi onAdFinished frame: " + frameString);
        postAdfurikunApi(activity, frame);
    }

    private void postAdfurikunApi(final Activity activity, final RewardedAdFrame frame) {
        // Only HomeActivity supplies bindToLifecycle, so other activities send no report at all.
        if (activity instanceof HomeActivity) {
            // The request runs on a new thread and delivers on the main thread. Success goes to
            // logRewardPlayResult, and failure logs the frame's contents id.
            rewardApiClient.rewardMovieWatchingCompleted(frame.getContentsId()).compose(
                            ((HomeActivity) activity).bindToLifecycle()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            // Success
                            RewardApiRewardListener::logRewardPlayResult,
                            // Error
                            throwable -> logRewardReportError(frame, throwable));
        }
    }

    private static void logRewardReportError(RewardedAdFrame frame, Throwable throwable) throws Exception {
        int contentsId = frame.getContentsId();
        String errorMessage = "アドフリくんAPIにてなんらかのエラーが発生しました contentsId:" + contentsId;
        PtLogger.e(RewardApiRewardListener.class, errorMessage, throwable);
    }

    private static void logRewardPlayResult(RewardPlay rewardPlay) throws Exception {
        // An NG result logs status, show count and after URL at debug level. Neither branch
        // changes app state.
        if (!rewardPlay.isOK()) {
            PtLogger.d(RewardApiRewardListener.class, "アドフリくんAPIにてNGが返却されました {} {} {} ",
                    rewardPlay.getStatus(), rewardPlay.getShowCount(), rewardPlay.getShowAfterUrl());
        } else {
            PtLogger.d(RewardApiRewardListener.class, "アドフリくんAPIに成功しました");
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the caught Throwable is rethrown unchanged. Because the return
        // type is RuntimeException, callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
