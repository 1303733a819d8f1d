/*
 * Dagger member injector for KgbWebViewActivity. injectMembers first fills BaseActivity's
 * remoteConfig through BaseActivity_MembersInjector, then the login user, then the activity's own
 * remoteConfig, which shadows the base field. The two RemoteConfig values come from separate
 * providers, so get() runs twice per injection, and KgbWebViewClient reads only the second value.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class KgbWebViewActivity_MembersInjector implements MembersInjector<KgbWebViewActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginUser> loginUserProvider;

  private final Provider<RemoteConfig> kgbRemoteConfigProvider;

  public KgbWebViewActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginUser> loginUserProvider,
      Provider<RemoteConfig> kgbRemoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginUserProvider = loginUserProvider;
    this.kgbRemoteConfigProvider = kgbRemoteConfigProvider;
  }

  public static MembersInjector<KgbWebViewActivity> create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider,
      Provider<RemoteConfig> kgbRemoteConfigProvider) {
    return new KgbWebViewActivity_MembersInjector(remoteConfigProvider, loginUserProvider, kgbRemoteConfigProvider);
  }

  @Override
  public void injectMembers(KgbWebViewActivity instance) {
    // Fills the inherited field that BaseActivity's getRemoteConfig returns.
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
    // Because instance is typed as KgbWebViewActivity, this writes the shadowing field, and the
    // value from the first line stays in BaseActivity's field.
    injectRemoteConfig(instance, kgbRemoteConfigProvider.get());
  }

  public static void injectLoginUser(KgbWebViewActivity instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  /**
   * Field access resolves by the parameter's static type, so this always targets the field
   * declared in KgbWebViewActivity.
   */
  public static void injectRemoteConfig(KgbWebViewActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
