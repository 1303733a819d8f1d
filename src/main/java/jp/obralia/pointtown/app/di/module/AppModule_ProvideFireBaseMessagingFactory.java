/*
 * Supplies FirebaseMessaging through the module, which returns the library's default instance, so
 * repeated gets yield the same object.
 */
package jp.obralia.pointtown.app.di.module;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFireBaseMessagingFactory implements Provider<FirebaseMessaging> {
  private final AppModule module;

  public AppModule_ProvideFireBaseMessagingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    // Holds no state beyond the module, so every call goes back to it.
    return provideFireBaseMessaging(module);
  }

  public static AppModule_ProvideFireBaseMessagingFactory create(AppModule module) {
    return new AppModule_ProvideFireBaseMessagingFactory(module);
  }

  public static FirebaseMessaging provideFireBaseMessaging(AppModule instance) {
    // Wraps the module call so that a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFireBaseMessaging());
  }
}
