/*
 * Supplies a UserInfoApiHelper tied to a LoginUser, with the module doing the construction.
 */
package jp.obralia.pointtown.app.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiHelper;
import jp.obralia.pointtown.app.model.LoginUser;

public final class ApiModule_ProvideUserInfoApiHelperFactory implements Provider<UserInfoApiHelper> {
  private final ApiModule module;

  /**
   * Read on each get, not at construction.
   */
  private final Provider<LoginUser> loginUserProvider;

  public ApiModule_ProvideUserInfoApiHelperFactory(
      ApiModule module, Provider<LoginUser> loginUserProvider) {
    this.module = module;
    this.loginUserProvider = loginUserProvider;
  }

  @Override
  public UserInfoApiHelper get() {
    // Nothing is cached here: each get reads the LoginUser provider again, and the module builds a
    // new helper.
    return provideUserInfoApiHelper(module, loginUserProvider.get());
  }

  public static ApiModule_ProvideUserInfoApiHelperFactory create(
      ApiModule module, Provider<LoginUser> loginUserProvider) {
    return new ApiModule_ProvideUserInfoApiHelperFactory(module, loginUserProvider);
  }

  public static UserInfoApiHelper provideUserInfoApiHelper(
      ApiModule instance, LoginUser loginUser) {
    // A null result throws NullPointerException, so dependents on this path never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoApiHelper(loginUser));
  }
}
