/*
 * Provider that builds a new RemoteConfig on every get(), taking the Application and
 * FirebaseRemoteConfig from its two providers; create wraps providers into a factory, and
 * newInstance builds one directly from ready values.
 */
package jp.obralia.pointtown.app.util;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

public final class RemoteConfig_Factory implements Provider<RemoteConfig> {
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public RemoteConfig_Factory(Provider<Application> applicationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfig get() {
    // Each call runs RemoteConfig's init again, so sharing one instance depends on how whoever
    // holds this provider scopes it.
    return newInstance(applicationProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static RemoteConfig_Factory create(Provider<Application> applicationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new RemoteConfig_Factory(applicationProvider, firebaseRemoteConfigProvider);
  }

  public static RemoteConfig newInstance(Application application,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    return new RemoteConfig(application, firebaseRemoteConfig);
  }
}
