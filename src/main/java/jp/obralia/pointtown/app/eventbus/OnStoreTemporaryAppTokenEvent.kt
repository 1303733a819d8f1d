/*
 * A stateless marker class whose instances carry no data beyond their type.
 */
package jp.obralia.pointtown.app.eventbus

class OnStoreTemporaryAppTokenEvent
