package jp.obralia.pointtown.app.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.vorlonsoft.android.rate.AppRate

class RatingHelper {
    companion object {
        /**
         * which arrives as an Int and is compared as text, so -1 becomes "-1". These are the
         * DialogInterface button values (positive -1, negative -2, neutral -3). Any other value is
         * logged as "unknown".
         */
        private fun eventName(which: String): String {
            return when (which) {
                // 評価する
                "-1" -> "appraise"
                // 評価しない
                "-2" -> "reserve"
                // あとでする
                "-3" -> "later"
                else -> "unknown"
            }
        }

        @JvmStatic
        fun configure(context: Context) {
            // monitor() records this launch toward the launch counts below, so configure must run
            // on every app start.
            AppRate.with(context)
                    .setInstallDays(7) // num of days after install
                    .setLaunchTimes(7) // num of app launches
                    .setRemindInterval(14) // num of days after which it asks again
                    .setRemindLaunchesNumber(7) // num of runs after which it asks again
                    // set how many times the dialog should be shown in a 365-day period
                    .set365DayPeriodMaxNumberDialogLaunchTimes(3)
                    .setVersionNameCheck(true)
                    .setSelectedAppLaunches(3)
                    .setOnClickButtonListener { which ->
                        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.APP_REVIEW, Bundle().apply {
                            // The tapped button is logged as the APP_REVIEW event with a readable
                            // label.
                            putString(FirebaseAnalytics.Param.ITEM_NAME, eventName(which.toString()))
                        })
                    }
                    .setTitle("いつもご利用ありがとうございます！")
                    .setMessage("「ポイントタウン」をもっと良くするために、" +
                            "みなさんの声をお聞かせください。\n")
                    .setTextRateNow("「ポイントタウン」を評価する")
                    .setTextLater("あとでする")
                    .setTextNever("評価しない")
                    .setDebug(EnvironmentHelper.isDebugBuild())
                    .monitor()
        }

        @JvmStatic
        fun show(activity: Activity) {
            // Shows nothing unless the conditions set in configure are met, and configure must
            // have run first.
            // Called from a page's JavaScript bridge thread; the dialog is made on the UI thread.
            activity.runOnUiThread { AppRate.showRateDialogIfMeetsConditions(activity) }
        }
    }
}
