/*
 * Sets the FitnessApiStepManager field of a StartCountStepFragment for Dagger. It fetches one
 * value from the stored provider on each injectMembers call and assigns it through the static
 * injectManager, which callers can also use directly.
 */
package jp.obralia.pointtown.app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class StartCountStepFragment_MembersInjector implements MembersInjector<StartCountStepFragment> {
  private final Provider<FitnessApiStepManager> managerProvider;

  public StartCountStepFragment_MembersInjector(
      Provider<FitnessApiStepManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<StartCountStepFragment> create(
      Provider<FitnessApiStepManager> managerProvider) {
    return new StartCountStepFragment_MembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(StartCountStepFragment instance) {
    injectManager(instance, managerProvider.get());
  }

  /**
   * Plain field assignment with no null check.
   */
  public static void injectManager(StartCountStepFragment instance,
      FitnessApiStepManager manager) {
    instance.manager = manager;
  }
}
