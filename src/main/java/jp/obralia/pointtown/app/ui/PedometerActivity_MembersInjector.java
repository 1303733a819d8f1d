/*
 * Dagger member injector that fills the step-counter screen's @Inject fields. injectMembers first
 * sets the inherited remote-config field through the base-class injector, then the API client,
 * database and step manager, taking one value from each Provider per call. Each static inject
 * method assigns a field directly, which is why those fields are not private.
 * PedometerActivity.onCreate reads manager right after calling its component's inject, so this
 * must run before that.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class PedometerActivity_MembersInjector implements MembersInjector<PedometerActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  private final Provider<FitnessApiStepManager> managerProvider;

  public PedometerActivity_MembersInjector(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<PedometerActivity> create(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider) {
    return new PedometerActivity_MembersInjector(
        remoteConfigProvider, pedometerApiClientProvider, ormaDatabaseProvider, managerProvider);
  }

  @Override
  public void injectMembers(PedometerActivity instance) {
    // The base class's field is set first, matching the class hierarchy.
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    injectOrmaDatabase(instance, ormaDatabaseProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectPedometerApiClient(
      PedometerActivity instance, PedometerApiClient pedometerApiClient) {
    instance.pedometerApiClient = pedometerApiClient;
  }

  public static void injectOrmaDatabase(PedometerActivity instance, OrmaDatabase ormaDatabase) {
    instance.ormaDatabase = ormaDatabase;
  }

  public static void injectManager(PedometerActivity instance, FitnessApiStepManager manager) {
    instance.manager = manager;
  }
}
