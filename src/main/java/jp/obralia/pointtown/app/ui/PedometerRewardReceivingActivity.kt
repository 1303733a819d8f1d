/*
 * Shows the pedometer reward screen with a button that closes it. When the launching intent sets
 * SHOW_BANNER_AD, the large header is swapped for the small one and a shared banner view is moved
 * into the ad container.
 */
package jp.obralia.pointtown.app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.obralia.pointtown.R
import jp.obralia.pointtown.app.ui.banner.BannerAdHelper
import jp.obralia.pointtown.databinding.ActivityPedometerRewardReceivingBinding

class PedometerRewardReceivingActivity: BaseActivity() {
    companion object {
        const val SHOW_BANNER_AD = "SHOW_BANNER_AD"
    }
    private lateinit var binding: ActivityPedometerRewardReceivingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pedometer_reward_receiving)

        // The extra defaults to false, so without it the large header stays and no ad is added.
        if (intent.getBooleanExtra(SHOW_BANNER_AD, false)) {
            binding.headerImageLarge.visibility = View.GONE
            binding.headerImageSmall.visibility = View.VISIBLE
            bindAdViewsIfAvailable()
        }

        binding.dismissalButton.setOnClickListener { finish() }
    }

    private fun bindAdViewsIfAvailable() {
        // The method returns early, leaving the container hidden, when the helper has no view for
        // this unit.
        val adView = BannerAdHelper.sharedAdView(BannerAdHelper.AdUnit.pedometerRewardReceivingRectangleBanner) ?: return
        // A view can have only one parent, so the shared ad view is detached from any previous
        // container before it is added here.
        if (adView.parent !=null) {
            (adView.parent as ViewGroup).removeView(adView)
        }

        binding.bannerAdContainer.visibility = View.VISIBLE
        binding.bannerAdContainer.addView(adView)
    }
}
