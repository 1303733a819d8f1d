/*
 * Immutable web view settings bound from snake_case JSON keys through Gson's SerializedName
 * annotations.
 */
package jp.obralia.pointtown.app.model

import com.google.gson.annotations.SerializedName

data class WebViewSettings(
    @SerializedName("web_view_allowed_url_patterns")
    val webViewAllowedUrlPatterns: List<String>,
    @SerializedName("game_web_view_allowed_hosts")
    val gameWebViewAllowedHosts: List<String>,
    @SerializedName("game_launch_url_path_patterns")
    val gameLaunchUrlPathPatterns: List<String>,
    @SerializedName("new_user_welcome_page_url")
    val newUserWelcomePageUrl: String?
)
