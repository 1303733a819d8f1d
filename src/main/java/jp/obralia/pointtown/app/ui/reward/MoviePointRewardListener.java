/*
 * Handles rewarded-ad events for the movie point frame with a two-step grant. When the ad
 * finishes, watching is reported to the reward API with the frame's contents id, and only an OK
 * reply triggers a second call that adds points using the web view cookie. Both calls run on a new
 * thread, return on the main thread and are bound to the HomeActivity lifecycle. Closing the ad
 * opens the frame's after-URL or reloads the web view; the other events only log.
 */
package jp.obralia.pointtown.app.ui.reward;

import text.StatusMessageFormatter;

import android.app.Activity;
import android.webkit.CookieManager;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.util.PtLogger;

public class MoviePointRewardListener implements CommonRewardListener {
    /**
     * Package-private so the member injector can write it; set by the injection in the
     * constructor.
     */
    RewardApiClient rewardApiClient;

    public MoviePointRewardListener() {
        // dagger
        Application.getInstance().getAppComponent().utilComponent().inject(this);
    }

    @Override
    public void onPrepared(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(MoviePointRewardListener.class, "MoviePointReward Prepared");
    }

    @Override
    public void onPrepareFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error) {
        PtLogger.d(MoviePointRewardListener.class, StatusMessageFormatter.format("MoviePointReward Prepared Failed error: ", error));
    }

    @Override
    public void onAdOpened(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(MoviePointRewardListener.class, "MoviePointReward ad opened");
    }

    @Override
    public void onAdPlayFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error) {
        PtLogger.d(MoviePointRewardListener.class, StatusMessageFormatter.format("MoviePointReward ad playfailed error: ", error));
    }

    @Override
    public void onAdClosed(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(MoviePointRewardListener.class, "MoviePointReward ad closed");

        // With an after-URL that page opens, otherwise the web view reloads; the activity is cast
        // to HomeActivity with no check, so it must be one.
        if (rewardedAdFrame.getAfterUrl() != null) {
            ((HomeActivity) activity).openPage(rewardedAdFrame.getAfterUrl());
        }else{
            ((HomeActivity) activity).reloadWebView();
        }
    }

    @Override
    public void onAdFinished(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(MoviePointRewardListener.class, "MoviePointReward ad finished");
        // Only a fully watched ad starts the report, and through it the point grant.
        reportRewardAdView(activity, rewardedAdFrame);
    }
    /**
     * Requires a HomeActivity, since the chain is bound to its lifecycle through a cast.
     */
    private void reportRewardAdView(Activity activity, RewardedAdFrame rewardedAdFrame) {

        // The lambdas capture this, the activity and the frame, so the static handlers can reach
        // investReward and the contents id.
        rewardApiClient.rewardMovieWatchingCompleted(rewardedAdFrame.getContentsId())
                .compose(((HomeActivity) activity).bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rewardPlay -> onRewardAdViewResult(this, activity, rewardPlay), e -> onRewardAdViewError(rewardedAdFrame, e));
    }

    /**
     * Only an OK watch report leads to the point grant; otherwise status, show count and
     * show-after URL are logged and nothing is granted. The listener is passed in because this
     * method is static while investReward belongs to an instance.
     */
    public static void onRewardAdViewResult(MoviePointRewardListener movieRewardController, Activity activity, RewardPlay rewardPlay) {
        if (!rewardPlay.isOK()) {
            PtLogger.d(MoviePointRewardListener.class, "動画視聴APIにてNGが返却されました {} {} {} ", rewardPlay.getStatus(), rewardPlay.getShowCount(), rewardPlay.getShowAfterUrl());
        }else{
            PtLogger.d(MoviePointRewardListener.class, "動画視聴APIに成功しました");

            movieRewardController.investReward(activity);
        }
    }
    /**
     * Logs the contents id with the throwable so the failure can be traced to its frame; no point
     * call follows.
     */
    public static void onRewardAdViewError(RewardedAdFrame RewardedAdFrame, Throwable e) {
        int contentsId = RewardedAdFrame.getContentsId();
        PtLogger.e(MoviePointRewardListener.class, "アドフリくんAPIにてなんらかのエラーが発生しました contentsId:" + contentsId, e);
    }

    private void investReward(Activity activity) {

        // Outside a HomeActivity the point call is skipped, because it is bound to that activity's
        // lifecycle.
        if (activity instanceof HomeActivity) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie("https://www.rewards-portal.example/ptu/sma/home.do");

            // Same threading and lifecycle binding as the watch report; the point reply is not
            // checked for a status.
            rewardApiClient.addRewardPoint(cookie)
                    .compose(((HomeActivity) activity).bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MoviePointRewardListener::onInvestRewardSuccess, MoviePointRewardListener::onInvestRewardError);
        }
    }

    public static void onInvestRewardError(Throwable e) {
        PtLogger.e(MoviePointRewardListener.class, "ポイント付与APIにてなんらかのエラーが発生しました", e);
    }

    /**
     * The JSON body is ignored; any emitted reply is logged as success.
     */
    public static void onInvestRewardSuccess(JsonObject result) {

        PtLogger.d(MoviePointRewardListener.class, "ポイント付与APIに成功しました");

    }
}
