/*
 * Dagger member injector for BaseActivity. It holds a RemoteConfig provider and, in injectMembers,
 * takes one value from it and stores it in the activity's package-visible field. Subclass
 * injectors call the static injectRemoteConfig so that the base field is filled before their own
 * fields.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.util.RemoteConfig;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public BaseActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<RemoteConfig> remoteConfigProvider) {
    return new BaseActivity_MembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // get() is called once per injection.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectRemoteConfig(BaseActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
