/*
 * The injection entry point for the FCM messaging service, its only target.
 */
package jp.obralia.pointtown.app.di.component;

import jp.obralia.pointtown.app.service.FCMMessagingService;

public interface ServiceComponent {
    void inject(FCMMessagingService target);
}
