/*
 * An immutable pair of URL string lists, one for allowed URLs and one for high-brightness URLs.
 */
package jp.obralia.pointtown.app.model

data class TPointMobileTCardSettings(
    val allowedURLStrings: List<String>,
    val highBrightnessURLStrings: List<String>
)
