/*
 * Holds the strings compared with BuildConfig.BUILD_TYPE.
 */
package jp.obralia.pointtown.app.util

enum class BuildType(val value: String) {
    RELEASE("release"),
    DEBUG("debug")
}
