/*
 * An immutable record of version data bound by Gson, pairing a required and an optional version,
 * each with a title and a message.
 */
package jp.obralia.pointtown.app.model

import com.google.gson.annotations.SerializedName

data class LatestVersion(
    val activate: String,
    @SerializedName("required_version")
    val requiredVersion: String,
    @SerializedName("required_title")
    val requiredTitle: String,
    @SerializedName("required_message")
    val requiredMessage: String,
    @SerializedName("optional_version")
    val optionalVersion: String,
    @SerializedName("optional_title")
    val optionalTitle: String,
    @SerializedName("optional_message")
    val optionalMessage: String,
    val url: String
)
