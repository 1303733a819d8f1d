/*
 * Supplies a PedometerApiHelper for the current LoginUser, leaving construction to the module.
 */
package jp.obralia.pointtown.app.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiHelper;
import jp.obralia.pointtown.app.model.LoginUser;

public final class ApiModule_ProvidePedometerApiHelperFactory implements Provider<PedometerApiHelper> {
  private final ApiModule module;

  private final Provider<LoginUser> loginUserProvider;

  public ApiModule_ProvidePedometerApiHelperFactory(
      ApiModule module, Provider<LoginUser> loginUserProvider) {
    this.module = module;
    this.loginUserProvider = loginUserProvider;
  }

  @Override
  public PedometerApiHelper get() {
    // Each get pulls a LoginUser from its provider and gets a new helper, because
    // providePedometerApiHelper constructs one per call.
    return providePedometerApiHelper(module, loginUserProvider.get());
  }

  public static ApiModule_ProvidePedometerApiHelperFactory create(
      ApiModule module, Provider<LoginUser> loginUserProvider) {
    return new ApiModule_ProvidePedometerApiHelperFactory(module, loginUserProvider);
  }

  public static PedometerApiHelper providePedometerApiHelper(
      ApiModule instance, LoginUser loginUser) {
    // The module's result is checked here, and a null throws NullPointerException rather than
    // being passed on.
    return Preconditions.checkNotNullFromProvides(instance.providePedometerApiHelper(loginUser));
  }
}
