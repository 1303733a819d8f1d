/*
 * Dagger member injector for PedometerSpeedModeActivity. It holds three Providers, and
 * injectMembers takes one value from each per call. It first sets the inherited remote-config
 * field through BaseActivity_MembersInjector, then the API client and the database. Unlike the
 * step-counter screen's injector, this one sets no step manager.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class PedometerSpeedModeActivity_MembersInjector implements MembersInjector<PedometerSpeedModeActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public PedometerSpeedModeActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<PedometerSpeedModeActivity> create(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new PedometerSpeedModeActivity_MembersInjector(remoteConfigProvider, pedometerApiClientProvider, ormaDatabaseProvider);
  }

  @Override
  public void injectMembers(PedometerSpeedModeActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    injectOrmaDatabase(instance, ormaDatabaseProvider.get());
  }

  /**
   * Assigns the field directly, so PedometerSpeedModeActivity must keep pedometerApiClient visible
   * within this package.
   */
  public static void injectPedometerApiClient(PedometerSpeedModeActivity instance,
      PedometerApiClient pedometerApiClient) {
    instance.pedometerApiClient = pedometerApiClient;
  }

  /**
   * The same direct assignment applies to ormaDatabase.
   */
  public static void injectOrmaDatabase(PedometerSpeedModeActivity instance,
      OrmaDatabase ormaDatabase) {
    instance.ormaDatabase = ormaDatabase;
  }
}
