/*
 * Derives build-dependent settings from BuildConfig.BUILD_TYPE: whether this is a debug build and
 * which URL schemes count as the app's own.
 */
package jp.obralia.pointtown.app.util

import jp.obralia.pointtown.BuildConfig

class EnvironmentHelper {
    companion object {
        @JvmStatic
        fun isDebugBuild() = BuildConfig.BUILD_TYPE == BuildType.DEBUG.value

        @JvmStatic
        fun knownAppSchemes(): Array<String> {
            val commonSchemes = arrayOf("pointtown")
            val debugSchemes = arrayOf("pointtowndebug")

            // A debug build gives [pointtown, pointtowndebug]; any other build type gives only
            // [pointtown].
            return when (isDebugBuild()) {
                true -> commonSchemes + debugSchemes
                else -> commonSchemes
            }
        }
    }
}
