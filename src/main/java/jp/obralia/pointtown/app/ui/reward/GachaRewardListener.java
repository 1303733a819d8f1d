/*
 * Reacts to rewarded-ad events for the gacha frame. Most events only write a debug log, closing
 * the ad moves the HomeActivity web view on, and finishing the ad asks the reward API to add a
 * ticket. The ticket request sends the web view cookie for the site home page, runs on a new
 * thread, returns on the main thread and is bound to the HomeActivity lifecycle; its result or
 * error is only logged. The API client field is filled by the component injection the constructor
 * performs, which must happen before any callback uses it.
 */
package jp.obralia.pointtown.app.ui.reward;

import text.StatusMessageFormatter;

import android.app.Activity;
import android.webkit.CookieManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.model.api.data.InvestTicket;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.util.PtLogger;

public class GachaRewardListener implements CommonRewardListener {
    /**
     * Package-private so the member injector can write it directly.
     */
    RewardApiClient rewardApiClient;

    /**
     * Injection runs inside the constructor, so every instance built with new has its client set
     * before any callback arrives.
     */
    public GachaRewardListener() {
        // dagger
        Application.getInstance().getAppComponent().utilComponent().inject(this);
    }

    @Override
    public void onPrepared(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(GachaRewardListener.class, "GachaReward Prepared");
    }

    @Override
    public void onPrepareFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error) {
        PtLogger.d(GachaRewardListener.class, StatusMessageFormatter.format("GachaReward Prepared Failed error: ", error));
    }

    @Override
    public void onAdOpened(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(GachaRewardListener.class, "GachaReward ad opened");
    }

    @Override
    public void onAdPlayFailed(Activity activity, RewardedAdFrame rewardedAdFrame, String error) {
        PtLogger.d(GachaRewardListener.class, StatusMessageFormatter.format("GachaReward ad playfailed error: ", error));
    }

    @Override
    public void onAdClosed(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(GachaRewardListener.class, "GachaReward ad closed");

        // With an after-URL the page it names opens; without one the current web view reloads. The
        // activity is cast to HomeActivity with no check, so this listener must only be handed
        // one.
        if (rewardedAdFrame.getAfterUrl() != null) {
            ((HomeActivity) activity).openPage(rewardedAdFrame.getAfterUrl());
        }else{
            ((HomeActivity) activity).reloadWebView();
        }
    }

    @Override
    public void onAdFinished(Activity activity, RewardedAdFrame rewardedAdFrame) {
        PtLogger.d(GachaRewardListener.class, "GachaReward ad finished");

        // The ticket is requested only when the ad is watched through; closing alone never adds
        // one.
        addGachaTicket(activity);
    }

    /**
     * Starts the ticket request without waiting for it; the reply arrives later through the two
     * static handlers below.
     */
    private void addGachaTicket(Activity activity) {

        // Outside a HomeActivity nothing is requested, because the call is bound to that
        // activity's lifecycle.
        if (activity instanceof HomeActivity) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Passes the web view's stored cookies for the site home page to the API call;
            // CookieManager returns null when none are stored.
            String cookie = cookieManager.getCookie("https://www.rewards-portal.example/ptu/sma/home.do");

            // Network work runs on a fresh thread and the reply is handled on the main thread;
            // bindToLifecycle ends the stream when the activity reaches its lifecycle end, so the
            // handlers do not run after that.
            rewardApiClient.addRewardTicket(cookie)
                    .compose(((HomeActivity) activity).bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GachaRewardListener::onAddGachaTicketResult, GachaRewardListener::onAddGachaTicketError);
        }
    }
    /**
     * Logs any failure of the ticket request with its throwable; nothing is retried and nothing is
     * shown to the user.
     */
    public static void onAddGachaTicketError(Throwable e) {
        PtLogger.e(GachaRewardListener.class, "ガチャチケット付与APIにてなんらかのエラーが発生しました", e);
    }
    /**
     * Three outcomes, all only logged: OK means the ticket was added; non-OK with isAdded true
     * means it had already been added; any other non-OK is a rejection. Status, isAdded and uid
     * fill the log placeholders.
     */
    public static void onAddGachaTicketResult(InvestTicket investTicket) {
        if (!investTicket.isOK()) {
            if(investTicket.getIsAdded()){
                PtLogger.d(GachaRewardListener.class, "ガチャチケット付与APIを実施しましたが付与済みでした。{} {} {}", investTicket.getStatus(), investTicket.getIsAdded(), investTicket.getUid());
            }
            else {
                PtLogger.d(GachaRewardListener.class, "ガチャチケット付与APIにてNGが返却されました {} {} {} ", investTicket.getStatus(), investTicket.getIsAdded(), investTicket.getUid());
            }
        }else{
            PtLogger.d(GachaRewardListener.class, "チケット付与しました。");
        }
    }

}
