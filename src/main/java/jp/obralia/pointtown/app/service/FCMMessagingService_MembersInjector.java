/*
 * Dagger members injector for FCMMessagingService. create only wraps a UserInfoApiClient provider;
 * each injectMembers call asks that provider for an instance and assigns it to the service's
 * package-visible field.
 */
package jp.obralia.pointtown.app.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;

public final class FCMMessagingService_MembersInjector implements MembersInjector<FCMMessagingService> {
    private final Provider<UserInfoApiClient> userInfoApiClientProvider;

    public FCMMessagingService_MembersInjector(Provider<UserInfoApiClient> userInfoApiClientProvider) {
        this.userInfoApiClientProvider = userInfoApiClientProvider;
    }

    public static MembersInjector<FCMMessagingService> create(Provider<UserInfoApiClient> userInfoApiClientProvider) {
        return new FCMMessagingService_MembersInjector(userInfoApiClientProvider);
    }

    @Override
    public void injectMembers(FCMMessagingService instance) {
        injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    }

    /**
     * Writes the field directly, which requires userInfoApiClient in the service to be
     * non-private.
     */
    public static void injectUserInfoApiClient(FCMMessagingService instance, UserInfoApiClient userInfoApiClient) {
        instance.userInfoApiClient = userInfoApiClient;
    }
}
