/*
 * Dagger member injector for the past-steps screen. injectMembers sets the inherited remote-config
 * field through the base-class injector, then sets the step manager from its Provider. onCreate
 * reads the manager right after calling inject on its component, so injection must come first.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class PedometerPastStepsActivity_MembersInjector implements MembersInjector<PedometerPastStepsActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<FitnessApiStepManager> managerProvider;

  public PedometerPastStepsActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
      Provider<FitnessApiStepManager> managerProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<PedometerPastStepsActivity> create(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<FitnessApiStepManager> managerProvider) {
    return new PedometerPastStepsActivity_MembersInjector(remoteConfigProvider, managerProvider);
  }

  @Override
  public void injectMembers(PedometerPastStepsActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Writes the package-private field directly.
   */
  public static void injectManager(PedometerPastStepsActivity instance,
      FitnessApiStepManager manager) {
    instance.manager = manager;
  }
}
