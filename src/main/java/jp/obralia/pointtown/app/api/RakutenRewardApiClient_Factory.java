/*
 * Supplies RakutenRewardApiClient instances through javax.inject. get pulls a Retrofit and an
 * ApiHelper from their providers on every call and builds a new client with its own service proxy.
 * create wraps the providers, and newInstance builds a client from objects already in hand.
 */
package jp.obralia.pointtown.app.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RakutenRewardApiClient_Factory implements Provider<RakutenRewardApiClient> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    public RakutenRewardApiClient_Factory(Provider<Retrofit> retrofitProvider, Provider<ApiHelper> apiHelperProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    @Override
    public RakutenRewardApiClient get() {
        return newInstance(retrofitProvider.get(), apiHelperProvider.get());
    }

    public static RakutenRewardApiClient_Factory create(Provider<Retrofit> retrofitProvider, Provider<ApiHelper> apiHelperProvider) {
        return new RakutenRewardApiClient_Factory(retrofitProvider, apiHelperProvider);
    }

    public static RakutenRewardApiClient newInstance(Retrofit retrofit, ApiHelper apiHelper) {
        return new RakutenRewardApiClient(retrofit, apiHelper);
    }
}
