/*
 * Fills InputFormFragment's two package-visible fields, loginUser and userInfoApiClient, from
 * Dagger providers. injectMembers takes one value from each provider per call and assigns it
 * through the static helpers. Each helper can also be called on its own to set a single field.
 */
package jp.obralia.pointtown.app.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;

public final class InputFormFragment_MembersInjector implements MembersInjector<InputFormFragment> {
  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  public InputFormFragment_MembersInjector(
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider) {
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
  }

  public static MembersInjector<InputFormFragment> create(
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider) {
    return new InputFormFragment_MembersInjector(loginUserProvider, userInfoApiClientProvider);
  }

  @Override
  public void injectMembers(InputFormFragment instance) {
    // Each call asks the provider again, so whether fragments share an instance depends on that
    // provider's scope.
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
  }

  public static void injectLoginUser(InputFormFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectUserInfoApiClient(
      InputFormFragment instance, UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }
}
