/*
 * Holds an optional content id, null by default, as an event payload.
 */
package jp.obralia.pointtown.app.eventbus

class OnClickPlayRewardMovieButtonEvent(
    val contentsId: Int? = null
)
