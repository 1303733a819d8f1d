/*
 * Provides PedometerApiClient instances through javax.inject. get resolves both the Retrofit
 * provider and the pedometer helper provider on each call and constructs a new client, so each
 * client creates its own service proxy. create wraps the providers in a factory, and newInstance
 * constructs a client from ready objects without using providers.
 */
package jp.obralia.pointtown.app.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PedometerApiClient_Factory implements Provider<PedometerApiClient> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<PedometerApiHelper> pedometerApiHelperProvider;

    public PedometerApiClient_Factory(Provider<Retrofit> retrofitProvider, Provider<PedometerApiHelper> pedometerApiHelperProvider) {
        this.retrofitProvider = retrofitProvider;
        this.pedometerApiHelperProvider = pedometerApiHelperProvider;
    }

    @Override
    public PedometerApiClient get() {
        return newInstance(retrofitProvider.get(), pedometerApiHelperProvider.get());
    }

    public static PedometerApiClient_Factory create(Provider<Retrofit> retrofitProvider, Provider<PedometerApiHelper> pedometerApiHelperProvider) {
        return new PedometerApiClient_Factory(retrofitProvider, pedometerApiHelperProvider);
    }

    public static PedometerApiClient newInstance(Retrofit retrofit, PedometerApiHelper pedometerApiHelper) {
        return new PedometerApiClient(retrofit, pedometerApiHelper);
    }
}
