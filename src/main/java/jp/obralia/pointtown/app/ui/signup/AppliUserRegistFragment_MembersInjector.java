/*
 * Implements Dagger's MembersInjector for AppliUserRegistFragment, holding one Provider for each
 * of its three injected fields. injectMembers takes a value from each provider and assigns it
 * through the static inject methods. Those methods write the package-private fields directly,
 * which is why this class sits in the fragment's package.
 */
package jp.obralia.pointtown.app.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class AppliUserRegistFragment_MembersInjector implements MembersInjector<AppliUserRegistFragment> {
  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public AppliUserRegistFragment_MembersInjector(
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Equivalent to the constructor and gives the same three providers a static entry point.
   */
  public static MembersInjector<AppliUserRegistFragment> create(
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new AppliUserRegistFragment_MembersInjector(
        loginUserProvider, userInfoApiClientProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(AppliUserRegistFragment instance) {
    // Fields are filled in the order loginUser, userInfoApiClient, remoteConfig, and whatever each
    // provider returns is stored without a null check.
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectLoginUser(AppliUserRegistFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectUserInfoApiClient(AppliUserRegistFragment instance,
      UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }

  public static void injectRemoteConfig(AppliUserRegistFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
