/*
 * Fills TPointMobileTCardWebViewActivity's fields before its onCreate goes on. The inherited
 * RemoteConfig field, which setUpSetting reads, is set through BaseActivity_MembersInjector. Then
 * loginUser, which setUpWebView passes to the cookie setup, is set.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class TPointMobileTCardWebViewActivity_MembersInjector
    implements MembersInjector<TPointMobileTCardWebViewActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginUser> loginUserProvider;

  public TPointMobileTCardWebViewActivity_MembersInjector(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginUserProvider = loginUserProvider;
  }

  public static MembersInjector<TPointMobileTCardWebViewActivity> create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider) {
    return new TPointMobileTCardWebViewActivity_MembersInjector(
        remoteConfigProvider, loginUserProvider);
  }

  /**
   * The base-class field is set first; each provider is queried once per call.
   */
  @Override
  public void injectMembers(TPointMobileTCardWebViewActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
  }

  public static void injectLoginUser(TPointMobileTCardWebViewActivity instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }
}
