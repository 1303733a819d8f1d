/*
 * Sets the mRemoteConfig field of a TutorialFragment for Dagger. injectMembers fetches one
 * RemoteConfig from the stored provider per call and passes it to the static injectMRemoteConfig,
 * which assigns the field directly without a null check.
 */
package jp.obralia.pointtown.app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.util.RemoteConfig;

public final class TutorialFragment_MembersInjector implements MembersInjector<TutorialFragment> {
  private final Provider<RemoteConfig> mRemoteConfigProvider;

  public TutorialFragment_MembersInjector(Provider<RemoteConfig> mRemoteConfigProvider) {
    this.mRemoteConfigProvider = mRemoteConfigProvider;
  }

  public static MembersInjector<TutorialFragment> create(
      Provider<RemoteConfig> mRemoteConfigProvider) {
    return new TutorialFragment_MembersInjector(mRemoteConfigProvider);
  }

  @Override
  public void injectMembers(TutorialFragment instance) {
    injectMRemoteConfig(instance, mRemoteConfigProvider.get());
  }

  public static void injectMRemoteConfig(TutorialFragment instance, RemoteConfig mRemoteConfig) {
    instance.mRemoteConfig = mRemoteConfig;
  }
}
