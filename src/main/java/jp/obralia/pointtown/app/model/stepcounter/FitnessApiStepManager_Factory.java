/*
 * Dagger Provider for FitnessApiStepManager. get() calls the constructor with the provided Context
 * and then assigns pedometerApiClient and ormaDatabase from this factory's own providers through
 * the members injector. Because the constructor already injects itself from the application
 * component and uses ormaDatabase there, construction runs with the component's values. After
 * get() returns, the fields hold the values from these providers.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.content.Context;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;

public final class FitnessApiStepManager_Factory implements Provider<FitnessApiStepManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public FitnessApiStepManager_Factory(Provider<Context> contextProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public FitnessApiStepManager get() {
    // Each get() builds a new instance and takes one fresh value from each provider.
    FitnessApiStepManager instance = newInstance(contextProvider.get());
    FitnessApiStepManager_MembersInjector.injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    FitnessApiStepManager_MembersInjector.injectOrmaDatabase(instance, ormaDatabaseProvider.get());
    return instance;
  }

  public static FitnessApiStepManager_Factory create(Provider<Context> contextProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new FitnessApiStepManager_Factory(contextProvider, pedometerApiClientProvider, ormaDatabaseProvider);
  }

  public static FitnessApiStepManager newInstance(Context context) {
    return new FitnessApiStepManager(context);
  }
}
