/*
 * Supplies an ApiHelper on demand by asking the module for one built with the current LoginUser.
 */
package jp.obralia.pointtown.app.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.ApiHelper;
import jp.obralia.pointtown.app.model.LoginUser;

public final class ApiModule_ProvideApiHelperFactory implements Provider<ApiHelper> {
  private final ApiModule module;

  private final Provider<LoginUser> loginUserProvider;

  public ApiModule_ProvideApiHelperFactory(ApiModule module, Provider<LoginUser> loginUserProvider) {
    this.module = module;
    this.loginUserProvider = loginUserProvider;
  }

  @Override
  public ApiHelper get() {
    // The LoginUser is fetched from its provider on every get, so each helper is built for whoever
    // the provider returns at that moment.
    return provideApiHelper(module, loginUserProvider.get());
  }

  public static ApiModule_ProvideApiHelperFactory create(
      ApiModule module, Provider<LoginUser> loginUserProvider) {
    return new ApiModule_ProvideApiHelperFactory(module, loginUserProvider);
  }

  public static ApiHelper provideApiHelper(ApiModule instance, LoginUser loginUser) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiHelper(loginUser));
  }
}
