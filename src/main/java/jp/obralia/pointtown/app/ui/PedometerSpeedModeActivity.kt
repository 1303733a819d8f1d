/*
 * Offers the user a switch to speed mode in exchange for watching a rewarded ad. onCreate injects
 * dependencies, puts the step threshold from the intent into the prompt, and starts loading the ad
 * before the accept button can show it. When the ad finishes, today's step count from the local
 * database is sent to the mode-switch API. Success closes the screen with RESULT_OK, while an
 * error is only reported and the screen stays open. The other ad callbacks are empty, and
 * showIndicator does nothing.
 */
package jp.obralia.pointtown.app.ui

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import jp.obralia.pointtown.R
import jp.obralia.pointtown.app.api.PedometerApiClient
import jp.obralia.pointtown.app.model.OrmaDatabase
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame
import jp.obralia.pointtown.app.model.stepcounter.StepHelper
import jp.obralia.pointtown.app.ui.reward.CommonRewardListener
import jp.obralia.pointtown.app.ui.reward.RewardMovieHelper
import jp.obralia.pointtown.app.ui.reward.RewardedAdPlayer
import jp.obralia.pointtown.app.util.NumberUtil
import jp.obralia.pointtown.databinding.ActivityPedometerSpeedModeBinding

class PedometerSpeedModeActivity: BaseActivity(), CommonRewardListener, RewardMovieIndicatable {

    companion object {
        const val REWARD_CONDITION_STEP_PARAM = "reward_condition_step"
    }

    @Inject lateinit var pedometerApiClient: PedometerApiClient
    @Inject lateinit var ormaDatabase: OrmaDatabase
    private lateinit var binding: ActivityPedometerSpeedModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first because pedometerApiClient and ormaDatabase are lateinit and
        // are read in onAdFinished.
        getAppComponent().activityComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pedometer_speed_mode)

        // A missing extra gives 0, which is still formatted into the text.
        val rewardConditionStep = intent.getIntExtra(REWARD_CONDITION_STEP_PARAM, 0)
        binding.pedometerSpeedModeText.text = getString(R.string.pedometer_speed_mode_modal_text, NumberUtil.toStepString(rewardConditionStep))
        binding.cancelButton.setOnClickListener { finish() }

        val rewardMovieHelper = RewardMovieHelper(this)

        val rewardedAdFrame = RewardedAdFrame.PEDOMETER_SPEED_MODE
        // Registering this activity here is how onAdFinished below gets called.
        rewardedAdFrame.setCommonRewardListener(this)
        val rewardedAdPlayer = RewardedAdPlayer(this, rewardedAdFrame.unitId, rewardMovieHelper)
        rewardedAdPlayer.configure(rewardedAdFrame)
        rewardedAdPlayer.loadAd()

        // The button only calls showAd; the outcome arrives later through the listener callbacks.
        binding.acceptButton.setOnClickListener { rewardedAdPlayer.showAd() }
    }

    override fun showIndicator() {
    }

    /**
     * Re-enables the accept button and restores its label when the indicator is dismissed.
     */
    override fun dismissIndicator() {
        binding.acceptButton.isEnabled = true
        binding.acceptButton.text = getString(R.string.pedometer_speed_mode_accept)
    }

    override fun onAdPlayFailed(activity: Activity?, rewardedAd: RewardedAdFrame?, errorMessage: String?) {

    }

    override fun onAdClosed(activity: Activity?, rewardedAd: RewardedAdFrame?) {

    }

    override fun onAdFinished(activity: Activity?, rewardedAd: RewardedAdFrame?) {
        // The count is read for the current date at the moment the ad finishes.
        val step = StepHelper.getStepCount(StepHelper.getDailyStepRecord(ormaDatabase, resources, Date()))
        // The request runs on the IO scheduler, its result is handled on the main thread, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        pedometerApiClient.switchMode(step)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // RESULT_OK tells the caller the switch succeeded; the error branch does not
                    // finish the activity.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { throwable -> pedometerApiClient.apiHelper.sendException(throwable) })
    }

    override fun onAdOpened(activity: Activity?, rewardedAd: RewardedAdFrame?) {

    }

    override fun onPrepareFailed(activity: Activity?, rewardedAd: RewardedAdFrame?, errorMessage: String?) {

    }

    override fun onPrepared(activity: Activity?, rewardedAd: RewardedAdFrame?) {

    }
}
