/*
 * Fills a RetireActivity's injected fields: the inherited RemoteConfig field through
 * BaseActivity_MembersInjector, then loginUser. Each provider is queried once per injectMembers
 * call.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class RetireActivity_MembersInjector implements MembersInjector<RetireActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginUser> loginUserProvider;

  public RetireActivity_MembersInjector(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginUserProvider = loginUserProvider;
  }

  public static MembersInjector<RetireActivity> create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider) {
    return new RetireActivity_MembersInjector(remoteConfigProvider, loginUserProvider);
  }

  @Override
  public void injectMembers(RetireActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
  }

  /**
   * Assigns the field directly, so RetireActivity's loginUser must be visible in this package.
   */
  public static void injectLoginUser(RetireActivity instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }
}
