/*
 * Supplies a CacheDao by taking an AppDatabase from its provider and passing it to AppModule's
 * cacheDao method; get and the static cacheDao follow that same path.
 */
package ru.sollano.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.sollano.app.data.local.AppDatabase;
import ru.sollano.app.data.local.CacheDao;

public final class AppModule_CacheDaoFactory implements Factory<CacheDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_CacheDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CacheDao get() {
    return cacheDao(dbProvider.get());
  }

  public static AppModule_CacheDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_CacheDaoFactory(dbProvider);
  }

  public static CacheDao cacheDao(AppDatabase db) {
    // If AppModule.cacheDao returns null, Preconditions throws here, so null never reaches code
    // that asks for a CacheDao.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.cacheDao(db));
  }
}
