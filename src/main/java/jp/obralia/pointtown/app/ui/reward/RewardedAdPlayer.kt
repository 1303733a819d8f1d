/*
 * Wraps one AppLovin MAX rewarded ad for one activity and forwards its lifecycle to the current
 * frame's reward listener and to Firebase analytics. configure must run first: it stores the frame
 * and attaches this object as the MAX listener, without which no callbacks arrive. loadAd shows
 * the indicator and starts a load, and only the first load goes through an Amazon Publisher
 * Services bid. showAd plays a ready ad, or else reloads and shows it once onAdLoaded fires.
 * Failed loads retry with exponential backoff on the main looper, and hidden or failed displays
 * reload at once.
 */
package jp.obralia.pointtown.app.ui.reward

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class RewardedAdPlayer(
    val activity: Activity,
    val adUnitId: String,
    val helper: RewardMovieHelper
) : MaxRewardedAdListener {

    /**
     * Stays null until configure runs; every use is null-safe, so logs and event bundles then
     * carry null values instead of crashing.
     */
    private var frame: RewardedAdFrame? = null

    private val rewardedAd: MaxRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)

    private val logTag = "APP_LOVIN"
    /**
     * Set only by reloadAndShowAd and consumed by the next onAdLoaded, which turns a pending show
     * request into a real show.
     */
    private var needsToShowAfterLoadingComplete = false
    /**
     * Kept as a Double so it feeds pow directly; onAdLoaded resets it to zero so backoff restarts
     * after any success.
     */
    private var retryAttempt = 0.0

    // Amazon Publisher Services bidding is only requested on the first load
    private var isFirstLoadViaAmazonPublisherServices = true

    fun configure(frame: RewardedAdFrame) {
        this.frame = frame
        Log.d(logTag, "configure ${frameDescription()}")

        rewardedAd.setListener(this)
    }

    /**
     * Every internal caller uses the default, so automatic reloads after hide, display failure or
     * retry also show the indicator.
     */
    fun loadAd(withIndicator: Boolean = true) {
        Log.d(logTag, "loadAd ${frameDescription()}")
        if (withIndicator) {
            helper.showIndicatorForRewardMovie()
        }
        loadAdViaAmazonPublisherServices()
    }

    fun showAd() {
        Log.d(logTag, "showAd ${frameDescription()}")
        // A show request on an unready ad is logged as a show failure even though the deferred
        // show may still succeed after reloading.
        if (!rewardedAd.isReady) {
            Log.d(logTag, "showAd not ready")
            reloadAndShowAd()

            FirebaseAnalyticsUtils.sendEvent(
                FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_SHOW_FAILURE,
                eventValues()
            )
            return
        }
        rewardedAd.showAd(frame?.placement)

        FirebaseAnalyticsUtils.sendEvent(
            FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_SHOW_SUCCESS,
            eventValues()
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        val descriptionMessage =
            "onAdLoaded ${frameDescription()}\n           ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)

        helper.dismissIndicatorForRewardMovie()

        // onPrepared is called before any deferred show, so listeners see the prepared state
        // first.
        frame?.commonRewardListener?.onPrepared(activity, frame)

        retryAttempt = 0.0

        FirebaseAnalyticsUtils.sendEvent(
            FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_LOAD_SUCCESS,
            eventValues()
        )

        // The flag is cleared before showAd, so a stale flag cannot trigger a second automatic
        // show on a later load; if the ad is still not ready, showAd sets it again.
        if (needsToShowAfterLoadingComplete) {
            needsToShowAfterLoadingComplete = false
            showAd()
        }
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        val errorMessage =
            "adUnitId => $adUnitId, error => { code: ${error?.code}, message: ${error?.message} }"

        val descriptionMessage =
            "onAdLoadFailed ${frameDescription()}\n               $errorMessage"

        Log.d(logTag, descriptionMessage)

        helper.dismissIndicatorForRewardMovie()

        frame?.commonRewardListener?.onPrepareFailed(activity, frame, errorMessage)

        helper.createMovieRewardPreparingDialog().show(activity)

        // Exponential backoff, capped at 2^6 seconds
        retryAttempt += 1
        // The attempt is clamped at 6 before exponentiation, for example attempt 1 gives 2000 ms,
        // attempt 3 gives 8000 ms and attempt 9 gives 64000 ms.
        val delayMillis =
            TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

        // The retry is posted to the main thread and skipped if the activity is finishing or
        // destroyed by then. Nothing else cancels it.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isFinishing && !activity.isDestroyed) {
                loadAd()
            }
        }, delayMillis)

        FirebaseAnalyticsUtils.sendEvent(
            FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_LOAD_FAILURE,
            eventValues().apply {
                // A null error yields the string "null" here, since toString on a null receiver is
                // allowed in Kotlin.
                putString("error_code", error?.code.toString())
            }
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        val errorMessage =
            "adUnitId => ${ad?.adUnitId}, error => { code: ${error?.code}, message: ${error?.message} }"

        val descriptionMessage =
            "onAdDisplayFailed ${frameDescription()}\n                  $errorMessage"

        Log.d(logTag, descriptionMessage)

        frame?.commonRewardListener?.onAdPlayFailed(activity, frame, errorMessage)

        // Reloads immediately without backoff so the next showAd has a fresh ad to play.
        loadAd()

        FirebaseAnalyticsUtils.sendEvent(
            FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_DISPLAY_FAILURE,
            eventValues().apply {
                putString("error_code", error?.code.toString())
            }
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        val descriptionMessage =
            "onAdDisplayed ${frameDescription()}\n              ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)

        FirebaseAnalyticsUtils.sendEvent(
            FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_DISPLAY_SUCCESS,
            eventValues()
        )
    }

    override fun onAdHidden(ad: MaxAd?) {
        val descriptionMessage =
            "onAdHidden ${frameDescription()}\n           ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)

        // Starts loading the next ad before closing dialogs and notifying the listener, so a
        // following showAd is more likely to find it ready.
        loadAd()

        helper.dismissPresentedDialog()

        frame?.commonRewardListener?.onAdClosed(activity, frame)
    }

    override fun onAdClicked(ad: MaxAd?) {
        val descriptionMessage =
            "onAdClicked ${frameDescription()}\n            ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        val descriptionMessage =
            "onRewardedVideoStarted ${frameDescription()}\n                       ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)

        frame?.commonRewardListener?.onAdOpened(activity, frame)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        val descriptionMessage =
            "onRewardedVideoCompleted ${frameDescription()}\n                         ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)
    }

    /**
     * The listener's onAdFinished fires here on reward, not in onRewardedVideoCompleted, which
     * only logs.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        val descriptionMessage =
            "onUserRewarded ${frameDescription()}\n               ad => { adUnitId: ${ad?.adUnitId}, placement: ${ad?.placement} }"

        Log.d(logTag, descriptionMessage)

        frame?.commonRewardListener?.onAdFinished(activity, frame)
    }

    /**
     * Both APS callbacks attach their result or error to the MAX ad as a local extra parameter and
     * then load it, so a MAX load follows whether the bid succeeds or fails.
     */
    private fun loadAdViaAmazonPublisherServices() {
        if (!isFirstLoadViaAmazonPublisherServices) {
            rewardedAd.loadAd()
            return
        }
        // Cleared before the request is sent, so any later call, even one made while this bid is
        // pending, loads MAX directly.
        this.isFirstLoadViaAmazonPublisherServices = false

        Log.d(logTag, "loadAdViaAmazonPublisherServices ${frameDescription()}")

        val adRequest = DTBAdRequest()
        adRequest.setSizes(
            DTBAdSize.DTBVideo(320, 480, "YOUR_APS_SLOT_UUID")
        )

        adRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                rewardedAd.setLocalExtraParameter("amazon_ad_error", adError)
                rewardedAd.loadAd()

                FirebaseAnalyticsUtils.sendEvent(
                    FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_APS_LOAD_FAILURE,
                    eventValues().apply {
                        putString("error_code", adError.code.name)
                    }
                )
            }

            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                rewardedAd.loadAd()

                FirebaseAnalyticsUtils.sendEvent(
                    FirebaseAnalyticsUtils.Event.AD_MAX_REWARDED_APS_LOAD_SUCCESS,
                    eventValues()
                )
            }
        })
    }

    private fun frameDescription(): String =
        "frame => { unit_id: ${frame?.unitId}, placement: ${frame?.placement} }"

    /**
     * Builds a fresh Bundle on each call, so callers can add error_code without leaking it into
     * other events.
     */
    private fun eventValues(): Bundle = Bundle().apply {
        putString("ad_unit_id", frame?.unitId)
        putString("placement", frame?.placement)
    }

    private fun reloadAndShowAd() {
        Log.d(logTag, "reloadAndShowAd ${frameDescription()}")
        needsToShowAfterLoadingComplete = true
        // Passes true explicitly so the indicator stays up until the deferred show happens or the
        // load fails.
        loadAd(true)
    }

}
