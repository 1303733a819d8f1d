/*
 * Supplies the local OrmaDatabase: each get takes a Context from its provider and has the module
 * build a database with it.
 */
package jp.obralia.pointtown.app.di.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.OrmaDatabase;

public final class AppModule_ProvideOrmaDatabaseFactory implements Provider<OrmaDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideOrmaDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrmaDatabase get() {
    // Nothing is cached here and the module builds a new database per call, so two gets give two
    // separate instances over the same file.
    return provideOrmaDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvideOrmaDatabaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideOrmaDatabaseFactory(module, contextProvider);
  }

  public static OrmaDatabase provideOrmaDatabase(AppModule instance, Context context) {
    // Null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOrmaDatabase(context));
  }
}
