/*
 * Supplies a FavoritesDao by taking an AppDatabase from its provider and passing it to AppModule's
 * favoritesDao method; get and the static favoritesDao share that path.
 */
package ru.sollano.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.sollano.app.data.local.AppDatabase;
import ru.sollano.app.data.local.FavoritesDao;

public final class AppModule_FavoritesDaoFactory implements Factory<FavoritesDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_FavoritesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FavoritesDao get() {
    return favoritesDao(dbProvider.get());
  }

  public static AppModule_FavoritesDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_FavoritesDaoFactory(dbProvider);
  }

  public static FavoritesDao favoritesDao(AppDatabase db) {
    // If AppModule.favoritesDao returns null, Preconditions throws here, so injection sites never
    // receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.favoritesDao(db));
  }
}
