/*
 * Sets the two @Inject fields of FitnessApiStepManager. Those fields are package-private, which is
 * why these static setters in the same package can assign them directly. injectMembers takes one
 * value from each provider per call, API client first and database second. The static setters let
 * the factory assign values it already holds, without a second provider lookup.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;

public final class FitnessApiStepManager_MembersInjector implements MembersInjector<FitnessApiStepManager> {
  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public FitnessApiStepManager_MembersInjector(
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  public static MembersInjector<FitnessApiStepManager> create(
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new FitnessApiStepManager_MembersInjector(pedometerApiClientProvider, ormaDatabaseProvider);
  }

  @Override
  public void injectMembers(FitnessApiStepManager instance) {
    injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    injectOrmaDatabase(instance, ormaDatabaseProvider.get());
  }

  public static void injectPedometerApiClient(FitnessApiStepManager instance,
      PedometerApiClient pedometerApiClient) {
    // Replaces whatever value the constructor's own injection stored.
    instance.pedometerApiClient = pedometerApiClient;
  }

  public static void injectOrmaDatabase(FitnessApiStepManager instance, OrmaDatabase ormaDatabase) {
    instance.ormaDatabase = ormaDatabase;
  }
}
