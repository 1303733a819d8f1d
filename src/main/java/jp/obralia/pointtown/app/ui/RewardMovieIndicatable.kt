/*
 * Callbacks a screen implements to show or hide its loading indicator.
 */
package jp.obralia.pointtown.app.ui

interface RewardMovieIndicatable {
    fun showIndicator()

    fun dismissIndicator()
}
