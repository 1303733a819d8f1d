/*
 * Supplies a Context by asking the module, which returns the application's static context.
 */
package jp.obralia.pointtown.app.di.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    // A null context from the module fails here with NullPointerException instead of reaching
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
