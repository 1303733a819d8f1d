/*
 * Handles the rewarded-video lifecycle for the omikuji frame. Most callbacks only log.
 * onAdFinished reports the completed view through the injected RewardApiClient, and an OK
 * RewardPlay result triggers a second request that grants coins under the WebView's cookie. Both
 * requests run on a new thread, deliver on the main thread and are composed with the
 * HomeActivity's bindToLifecycle, so each stream ends with that activity's lifecycle. The static
 * handle* wrappers let outside callbacks reach the private steps; RewardCallbackConsumer and
 * RewardFrameErrorConsumer use them with type 2.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Activity;
import android.webkit.CookieManager;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.util.PtLogger;

public class OmikujiRewardListener implements CommonRewardListener {

    /**
     * Filled in by the constructor through the Dagger members injector. Both network calls below
     * go through this field.
     */
    @Inject
    RewardApiClient rewardApiClient;

    public OmikujiRewardListener() {
        // Injection runs here, so rewardApiClient is set as soon as construction returns.
        Application.getInstance().getAppComponent().utilComponent().inject(this);
    }

    /**
     * Static entry into processRewardPlay for callers that hold the listener and activity
     * separately. Any checked exception it throws passes through sneakyThrow unchanged, so this
     * signature needs no throws clause.
     */
    public static void handleRewardPlayResult(OmikujiRewardListener listener, Activity activity, RewardPlay rewardPlay) {
        try {
            listener.processRewardPlay(activity, rewardPlay);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleInvestRewardSuccess(JsonObject jsonObject) {
        try {
            logInvestRewardSuccess(jsonObject);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleInvestRewardError(Throwable throwable) {
        try {
            logInvestRewardError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleRewardReportError(RewardedAdFrame frame, Throwable throwable) {
        try {
            logRewardReportError(frame, throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPrepared(final Activity activity, final RewardedAdFrame frame) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward Prepared");
    }

    @Override
    public void onAdOpened(final Activity activity, final RewardedAdFrame frame) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward ad opened");
    }

    @Override
    public void onAdClosed(final Activity activity, final RewardedAdFrame frame) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward ad closed");
        // The activity is cast without a check, so it must be a HomeActivity. A non-null after URL
        // wins; otherwise the current page is reloaded.
        if (frame.getAfterUrl() != null) {
            ((HomeActivity) activity).openPage(frame.getAfterUrl());
        } else {
            ((HomeActivity) activity).reloadWebView();
        }
    }

    @Override
    public void onPrepareFailed(final Activity activity, final RewardedAdFrame frame, final String errorMessage) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward Prepared Failed error: " + errorMessage);
    }

    @Override
    public void onAdPlayFailed(final Activity activity, final RewardedAdFrame frame, final String errorMessage) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward ad playfailed error: " + errorMessage);
    }

    @Override
    public void onAdFinished(final Activity activity, final RewardedAdFrame frame) {
        PtLogger.d(OmikujiRewardListener.class, "OmikujiReward ad finished");
        // The completed view is reported only from here, not on close or on play failure.
        reportRewardAdView(activity, frame);
    }

    private void reportRewardAdView(final Activity activity, final RewardedAdFrame frame) {
        // Reports completion for the frame's contents id. On success the result goes to
        // processRewardPlay, which may grant coins; on failure the error is logged with the
        // contents id. The cast to HomeActivity is unchecked here too.
        rewardApiClient.rewardMovieWatchingCompleted(frame.getContentsId())
                .compose(((HomeActivity) activity).bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // Success
                        rewardPlay -> processRewardPlay(activity, rewardPlay),
                        // Error
                        throwable -> logRewardReportError(frame, throwable));
    }

    private static void logRewardReportError(RewardedAdFrame frame, Throwable throwable) throws Exception {
        int contentsId = frame.getContentsId();
        String errorMessage = "うさぽおみくじの動画視聴APIにてなんらかのエラーが発生しました contentsId:" + contentsId;
        PtLogger.e(OmikujiRewardListener.class, errorMessage, throwable);
    }

    private void processRewardPlay(Activity activity, RewardPlay rewardPlay) throws Exception {
        // An NG result only logs its status, show count and after URL. Coins are requested only
        // when isOK is true.
        if (!rewardPlay.isOK()) {
            PtLogger.d(OmikujiRewardListener.class, "うさぽおみくじの動画視聴APIにてNGが返却されました {} {} {} ", rewardPlay.getStatus(),
                    rewardPlay.getShowCount(), rewardPlay.getShowAfterUrl());
        } else {
            PtLogger.d(OmikujiRewardListener.class, "うさぽおみくじの動画視聴APIに成功しました");
            investReward(activity);
        }
    }

    private void investReward(final Activity activity) {
        // Other activities skip the coin request silently, because the lifecycle binding needs a
        // HomeActivity.
        if (activity instanceof HomeActivity) {
            // Reads the cookie that CookieManager holds for the site's home page, so the coin
            // request is sent with that cookie. The value may be null if no cookie is stored.
            String cookie = CookieManager.getInstance().getCookie("https://www.rewards-portal.example/ptu/sma/home.do");
            rewardApiClient.addRewardOmikujiCoin(cookie).compose(
                            ((HomeActivity) activity).bindToLifecycle()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            // Success
                            OmikujiRewardListener::logInvestRewardSuccess,
                            // Error
                            OmikujiRewardListener::logInvestRewardError);
        }
    }


    private static void logInvestRewardError(Throwable throwable) throws Exception {
        String errorMessage = "コイン付与APIにてなんらかのエラーが発生しました";
        PtLogger.e(OmikujiRewardListener.class, errorMessage, throwable);
    }

    /**
     * The response body is ignored; only the success is logged.
     */
    private static void logInvestRewardSuccess(JsonObject jsonObject) throws Exception {
        PtLogger.d(OmikujiRewardListener.class, "コイン付与APIに成功しました");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at each call site, and the cast is unchecked at runtime, so the original
        // Throwable is thrown as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), which tells the compiler that branch ends.
        throw (T) thrown;
    }

}
