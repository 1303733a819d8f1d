/*
 * Bridges a web page in KgbWebViewActivity to AppLovin MAX interstitial and rewarded ads. The page
 * sends KgbAdMessage objects to loadAd, showAd and removeAd. Each result goes back to the page by
 * loading the message's successJs or failureJs as a "javascript:" URL in the activity's web view.
 * adMessage always holds the latest message, and all later callbacks report through it, so a newer
 * message takes over the page callbacks of ads still in flight. Failed loads retry with growing
 * delays, and hidden or failed ads reload at once.
 */
package jp.obralia.pointtown.app.util;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import jp.obralia.pointtown.app.model.KgbAdMessage;
import jp.obralia.pointtown.app.model.KgbAdTypes;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;

import org.apache.commons.lang3.StringUtils;

public class KgbAdHelper implements MaxAdListener, MaxRewardedAdListener {

    private final String JAVASCRIPT_EXEC_PREFIX = "javascript:";
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures to set the retry delay. It is shared by both ad types and
     * reset to zero by onAdLoaded.
     */
    private int retryAttempt;
    private final KgbWebViewActivity activity;
    /**
     * The latest message that passed validation. Callbacks read its type, placement and JS
     * snippets.
     */
    private KgbAdMessage adMessage;
    private boolean isPlaying;

    public KgbAdHelper(KgbWebViewActivity activity) {
        this.activity = activity;
    }

    public void loadAd(KgbAdMessage message) {
        // adMessage is not updated for a bad message, so the failure is reported through the
        // previous message's failureJs. If there has been no earlier message, nothing is reported
        // at all.
        if (isInvalidLoadAdMessage(message)) {
            evaluateFailureJS();

            return;
        }
        this.adMessage = message;

        if (adMessage.adType == KgbAdTypes.interstitial) {
            // A cached ad is reused only when it has the same unit id and is ready, and then
            // success is reported at once. Otherwise a new load starts, and success comes later
            // from onAdLoaded.
            if (interstitialAd == null
                    || !adMessage.adUnitId.equals(interstitialAd.getAdUnitId())
                    || !interstitialAd.isReady()) {
                loadNewInterstitialAd();
            } else {
                evaluateSuccessJS();
            }
        }
        if (adMessage.adType == KgbAdTypes.reward) {
            if (rewardedAd == null
                    || !adMessage.adUnitId.equals(rewardedAd.getAdUnitId())
                    || !rewardedAd.isReady()) {
                loadNewRewardedAd();
            } else {
                evaluateSuccessJS();
            }
        }
    }

    public void showAd(KgbAdMessage message) {
        // A show request needs only a type and a placement, not a unit id. It shows whatever ad of
        // that type is loaded.
        if (message.adType == null
                || message.placement == null) {
            evaluateFailureJS();
            return;
        }
        this.adMessage = message;

        // An interstitial that is missing or not ready gets a failure report right away. No reload
        // is started here.
        if (adMessage.adType == KgbAdTypes.interstitial) {
            if (interstitialAd == null || !interstitialAd.isReady()) {
                evaluateFailureJS();
            } else {
                interstitialAd.showAd(adMessage.placement);
            }
        }

        if (adMessage.adType == KgbAdTypes.reward) {
            if (rewardedAd == null || !rewardedAd.isReady()) {
                evaluateFailureJS();
            } else {
                // Set before showing. onAdDisplayed keeps it set and onUserRewarded clears it, so a
                // true value at hide or display failure time means no reward.
                isPlaying = true;
                rewardedAd.showAd(adMessage.placement);
            }
        }
    }

    /**
     * Only the reference is dropped, so the next loadAd of that type builds a fresh ad object.
     * Success is reported even when no ad was held.
     */
    public void removeAd(KgbAdMessage message) {
        if (message.adType == KgbAdTypes.interstitial) {
            this.interstitialAd = null;
        }
        if (message.adType == KgbAdTypes.reward) {
            this.rewardedAd = null;
        }

        evaluateSuccessJS();
    }

    private boolean isInvalidLoadAdMessage(KgbAdMessage message) {
        return message == null
                || message.adType == null
                || message.adUnitId == null || StringUtils.isEmpty(message.adUnitId);
    }

    private void loadNewInterstitialAd() {
        // A new interstitial object is made for each load. This helper is its listener, so
        // onAdLoaded and onAdLoadFailed drive the page callbacks.
        this.interstitialAd = new MaxInterstitialAd(adMessage.adUnitId, activity);
        interstitialAd.setListener(this);

        interstitialAd.loadAd();
    }

    private void loadNewRewardedAd() {
        this.rewardedAd = MaxRewardedAd.getInstance(adMessage.adUnitId, activity);
        rewardedAd.setListener(this);

        // A DTB video bid is requested first. Its response or error is attached as a local extra
        // parameter before the MAX load, so the MAX load runs whether or not the bid succeeds.
        DTBAdSize adSize = new DTBAdSize.DTBVideo(320, 480, "YOUR_APS_SLOT_UUID");
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(adSize);
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                rewardedAd.loadAd();

                Bundle bundle = new Bundle();
                bundle.putString("ad_unit_id", adMessage.adUnitId);
                bundle.putString("placement", adMessage.placement);
                bundle.putString("error_code", adError.getCode().name());
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_APS_LOAD_FAILURE, bundle);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                rewardedAd.loadAd();

                Bundle bundle = new Bundle();
                bundle.putString("ad_unit_id", adMessage.adUnitId);
                bundle.putString("placement", adMessage.placement);
                FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_APS_LOAD_SUCCESS, bundle);
            }
        });
    }

    private void evaluateSuccessJS() {
        // There is no null check here, so this must only be reached after adMessage has been set.
        activity.binding.kgbWebView.loadUrl(JAVASCRIPT_EXEC_PREFIX + adMessage.successJs);
    }

    private void evaluateFailureJS() {
        if (adMessage == null) return;
        activity.binding.kgbWebView.loadUrl(JAVASCRIPT_EXEC_PREFIX + adMessage.failureJs);
    }

    /**
     * Called after a failed load, a failed display or a hidden ad, using the type of the current
     * message. An existing ad object is reloaded in place. A removed one is rebuilt only when the
     * current message is still valid for loading.
     */
    private void reloadAd() {
        switch (adMessage.adType) {
            case interstitial:
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                } else {
                    if (isInvalidLoadAdMessage(adMessage)) return;
                    loadNewInterstitialAd();
                }
                break;
            case reward:
                // isPlaying still being true means the rewarded ad was shown but onUserRewarded
                // never cleared it. The page is told the reward failed before the next ad loads.
                if (isPlaying) evaluateFailureJS();

                if (rewardedAd != null) {
                    rewardedAd.loadAd();
                } else {
                    if (isInvalidLoadAdMessage(adMessage)) return;
                    loadNewRewardedAd();
                }
                break;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff. This also runs for reloads after a hide, so the
        // page gets successJs then as well.
        retryAttempt = 0;

        evaluateSuccessJS();

        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", ad.getAdUnitId());
        bundle.putString("placement", ad.getPlacement());
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_LOAD_SUCCESS, bundle);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // The delay is 2 to the power of min(6, attempts), in seconds: the first failure waits 2
        // s, the third waits 8 s, and the sixth and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // A Handler made with no arguments posts to the looper of the thread running this
        // callback. The retry therefore runs on that thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadAd();
            }
        }, delayMillis);

        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        bundle.putString("placement", adMessage.placement);
        bundle.putString("error_code", Integer.toString(error.getCode()));
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_LOAD_FAILURE, bundle);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Cleared before the ad closes, so the reload in onAdHidden does not report a failure for
        // a reward that was earned.
        isPlaying = false;
        evaluateSuccessJS();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Only rewarded ads track play state. Interstitials report no outcome when they close.
        if (adMessage.adType == KgbAdTypes.reward) {
            isPlaying = true;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", ad.getAdUnitId());
        bundle.putString("placement", ad.getPlacement());
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_DISPLAY_SUCCESS, bundle);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // For a rewarded ad, isPlaying is still true here, so reloadAd also sends failureJs to the
        // page.
        reloadAd();

        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", ad.getAdUnitId());
        bundle.putString("placement", ad.getPlacement());
        bundle.putString("error_code", Integer.toString(error.getCode()));
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_DISPLAY_FAILURE, bundle);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Preloads the next ad after the current one closes. For a rewarded ad closed without a
        // reward, this is where the failure gets reported.
        reloadAd();
    }


    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }
}
