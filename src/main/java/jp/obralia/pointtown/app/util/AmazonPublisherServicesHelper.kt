/*
 * Initializes Amazon Publisher Services with the app key, registers MAX as the mediating ad
 * network, and declares MRAID versions 1.0 to 3.0 under the CUSTOM policy. configure needs only a
 * Context and is a no-op on nothing else.
 */
package jp.obralia.pointtown.app.util

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy

class AmazonPublisherServicesHelper {
    companion object {
        private const val APP_KEY = "YOUR_APS_APP_KEY"

        /**
         * Compile-time constants, so callers can branch on the flag and use the slot UUID without
         * an instance.
         */
        const val IS_APS_ENABLED = true
        const val SLOT_UUID_REWARDED = "YOUR_APS_REWARDED_SLOT_UUID"

        @JvmStatic
        fun configure(context: Context) {
            // Amazon SDKの初期化
            AdRegistration.getInstance(APP_KEY, context)

            // Network ConfigurationにMAXを設定
            val adNetworkInfo = DTBAdNetworkInfo(DTBAdNetwork.MAX)
            AdRegistration.setAdNetworkInfo(adNetworkInfo)

            // 対応するMRAIDバージョンの設定
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        }
    }
}
