/*
 * Supplies the app's RemoteConfig wrapper, which the module builds from the application and a
 * FirebaseRemoteConfig taken from the injected provider.
 */
package jp.obralia.pointtown.app.di.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.util.RemoteConfig;

public final class AppModule_ProvideRemoteConfigFactory implements Provider<RemoteConfig> {
  private final AppModule module;

  /**
   * Source of the Firebase config passed to the module.
   */
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppModule_ProvideRemoteConfigFactory(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfig get() {
    // The Firebase instance is requested on each get, and a new RemoteConfig is built around it
    // because provideRemoteConfig calls new every time.
    return provideRemoteConfig(module, firebaseRemoteConfigProvider.get());
  }

  public static AppModule_ProvideRemoteConfigFactory create(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppModule_ProvideRemoteConfigFactory(module, firebaseRemoteConfigProvider);
  }

  public static RemoteConfig provideRemoteConfig(
      AppModule instance, FirebaseRemoteConfig remoteConfig) {
    // Throws NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig(remoteConfig));
  }
}
