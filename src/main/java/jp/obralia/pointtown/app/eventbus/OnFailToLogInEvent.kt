/*
 * A marker class with no state, so only its type carries meaning.
 */
package jp.obralia.pointtown.app.eventbus

class OnFailToLogInEvent
