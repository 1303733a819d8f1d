/*
 * Supplies RewardApiClient instances through javax.inject. Each get call resolves the Retrofit and
 * ApiHelper providers again and builds a new client with its own service proxy. create wraps the
 * providers, and newInstance builds a client from given objects.
 */
package jp.obralia.pointtown.app.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RewardApiClient_Factory implements Provider<RewardApiClient> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    public RewardApiClient_Factory(Provider<Retrofit> retrofitProvider, Provider<ApiHelper> apiHelperProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    @Override
    public RewardApiClient get() {
        return newInstance(retrofitProvider.get(), apiHelperProvider.get());
    }

    public static RewardApiClient_Factory create(Provider<Retrofit> retrofitProvider, Provider<ApiHelper> apiHelperProvider) {
        return new RewardApiClient_Factory(retrofitProvider, apiHelperProvider);
    }

    public static RewardApiClient newInstance(Retrofit retrofit, ApiHelper apiHelper) {
        return new RewardApiClient(retrofit, apiHelper);
    }
}
