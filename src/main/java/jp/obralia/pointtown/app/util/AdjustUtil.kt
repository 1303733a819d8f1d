/*
 * Sets up Adjust attribution tracking and sends the attribution's tracker token to the user-info
 * API once an attribution is known and the user is logged in. configure builds a production config
 * and installs a listener that stores the attribution and tries to send it. It then starts the
 * SDK, registers lifecycle callbacks that forward resume and pause, and finally injects loginUser
 * and userInfoApiClient. sendTrackerTokenIfPossible is the one send path; it reads those lateinit
 * fields, so it throws UninitializedPropertyAccessException if called before the injection at the
 * end of configure.
 */
package jp.obralia.pointtown.app.util

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.obralia.pointtown.app.Application
import jp.obralia.pointtown.app.api.UserInfoApiClient
import jp.obralia.pointtown.app.model.LoginUser

class AdjustUtil {
    @Inject
    lateinit var loginUser: LoginUser

    @Inject
    lateinit var userInfoApiClient: UserInfoApiClient

    /**
     * Null until Adjust reports an attribution. It is kept so a later call, for example after
     * login, can still send the token.
     */
    private var attribution: AdjustAttribution? = null

    fun configure(application: Application) {
        val config = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setOnAttributionChangedListener { attribution ->
            // AttributionChanged
            this.attribution = attribution
            sendTrackerTokenIfPossible()
        }
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        application.appComponent.utilComponent().inject(this)
    }

    fun sendTrackerTokenIfPossible() {
        val attribution = this.attribution ?: return

        // A logged-out user sends nothing. The attribution stays stored, so calling again after
        // login sends it.
        if (!loginUser.isLogin()) return

        // observeOn(Schedulers.io()) moves both callbacks onto the io scheduler. Success is only
        // logged, and failures go to apiHelper.sendException.
        userInfoApiClient.trackingAttribution(attribution.trackerToken)
                .observeOn(Schedulers.io())
                .subscribe({ res -> PtLogger.v("trackingAttribution", res.toString()) }) { throwable -> userInfoApiClient.apiHelper.sendException(throwable) }
    }

    /**
     * Only resume and pause are forwarded to Adjust. The other callbacks are deliberately empty.
     */
    class AdjustLifecycleCallbacks : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {

        // The attribution listener's body in the static form StepCounterCallbackAdapter calls.
        @JvmStatic
        fun onAttributionChanged(adjustUtil: AdjustUtil, attribution: AdjustAttribution?) {
            adjustUtil.attribution = attribution
            adjustUtil.sendTrackerTokenIfPossible()
        }

        @Volatile
        private var instance: AdjustUtil? = null

        @JvmStatic
        fun getInstance(): AdjustUtil {
            // Double-checked locking on the @Volatile field. The outer check skips the lock once
            // the instance exists, and the inner check stops two racing threads from each creating
            // one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AdjustUtil()
                    }
                }
            }

            return instance!!
        }
    }
}
