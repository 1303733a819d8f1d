/*
 * Fills PointTownActivity's injected fields from four providers. The BaseActivity RemoteConfig
 * field is set through BaseActivity_MembersInjector, then loginUser, userInfoApiClient and the
 * activity's own remoteConfig. Two RemoteConfig providers exist because the base class and the
 * subclass each have a field of that type.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class PointTownActivity_MembersInjector implements MembersInjector<PointTownActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<RemoteConfig> remoteConfigProvider2;

  public PointTownActivity_MembersInjector(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider2) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.remoteConfigProvider2 = remoteConfigProvider2;
  }

  public static MembersInjector<PointTownActivity> create(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider2) {
    return new PointTownActivity_MembersInjector(
        remoteConfigProvider, loginUserProvider, userInfoApiClientProvider, remoteConfigProvider2);
  }

  /**
   * The base-class field is set first, then the subclass fields; each provider's get is called
   * once per injection.
   */
  @Override
  public void injectMembers(PointTownActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider2.get());
  }

  /**
   * The fields are package-private, so these static setters in the same package assign them
   * directly, and each can be used alone without the providers.
   */
  public static void injectLoginUser(PointTownActivity instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectRemoteConfig(PointTownActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectUserInfoApiClient(
      PointTownActivity instance, UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }
}
