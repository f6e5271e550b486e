/*
 * Assembles FavoritesRepository for Dagger from five providers: the FavoritesDao,
 * ContentRepository, AuthRepository, the remote ContentApi and PhotoPrefetcher.
 */
package ru.sollano.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.FavoritesDao;
import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoritesRepository_Factory implements Factory<FavoritesRepository> {
  private final Provider<FavoritesDao> daoProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<AuthRepository> authProvider;

  private final Provider<ContentApi> apiProvider;

  private final Provider<PhotoPrefetcher> photosProvider;

  public FavoritesRepository_Factory(Provider<FavoritesDao> daoProvider,
      Provider<ContentRepository> contentProvider, Provider<AuthRepository> authProvider,
      Provider<ContentApi> apiProvider, Provider<PhotoPrefetcher> photosProvider) {
    this.daoProvider = daoProvider;
    this.contentProvider = contentProvider;
    this.authProvider = authProvider;
    this.apiProvider = apiProvider;
    this.photosProvider = photosProvider;
  }

  @Override
  public FavoritesRepository get() {
    // All five providers are asked in constructor order on every call, so each get yields a new
    // FavoritesRepository.
    return newInstance(daoProvider.get(), contentProvider.get(), authProvider.get(), apiProvider.get(), photosProvider.get());
  }

  public static FavoritesRepository_Factory create(Provider<FavoritesDao> daoProvider,
      Provider<ContentRepository> contentProvider, Provider<AuthRepository> authProvider,
      Provider<ContentApi> apiProvider, Provider<PhotoPrefetcher> photosProvider) {
    return new FavoritesRepository_Factory(daoProvider, contentProvider, authProvider, apiProvider, photosProvider);
  }

  // The order dao, content, auth, api, photos must match FavoritesRepository's constructor;
  // because all five types differ, the compiler rejects any swap.
  public static FavoritesRepository newInstance(FavoritesDao dao, ContentRepository content,
      AuthRepository auth, ContentApi api, PhotoPrefetcher photos) {
    return new FavoritesRepository(dao, content, auth, api, photos);
  }
}
