/*
 * Creates FavoritesViewModel objects from five dependencies, each held as a Provider: a content
 * repository, a cache DAO, a favorites repository, a staleness policy and preferences. The
 * providers are stored once at construction. get pulls one value from each provider and hands them
 * to newInstance, which calls the constructor directly. create is a static alternative to the
 * public constructor, with the same argument order.
 */
package ru.sollano.app.ui.screens.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.CacheDao;
import ru.sollano.app.data.local.Preferences;
import ru.sollano.app.data.repository.ContentRepository;
import ru.sollano.app.data.repository.FavoritesRepository;
import ru.sollano.app.domain.StalenessPolicy;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<ContentRepository> contentProvider;

  private final Provider<CacheDao> cacheDaoProvider;

  private final Provider<FavoritesRepository> favoritesProvider;

  private final Provider<StalenessPolicy> stalenessProvider;

  private final Provider<Preferences> prefsProvider;

  public FavoritesViewModel_Factory(Provider<ContentRepository> contentProvider,
      Provider<CacheDao> cacheDaoProvider, Provider<FavoritesRepository> favoritesProvider,
      Provider<StalenessPolicy> stalenessProvider, Provider<Preferences> prefsProvider) {
    this.contentProvider = contentProvider;
    this.cacheDaoProvider = cacheDaoProvider;
    this.favoritesProvider = favoritesProvider;
    this.stalenessProvider = stalenessProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Each call queries all five providers again and returns a new view model. The arguments
    // follow the constructor's order, so reordering them here would pass the wrong dependency.
    return newInstance(contentProvider.get(), cacheDaoProvider.get(), favoritesProvider.get(), stalenessProvider.get(), prefsProvider.get());
  }

  public static FavoritesViewModel_Factory create(Provider<ContentRepository> contentProvider,
      Provider<CacheDao> cacheDaoProvider, Provider<FavoritesRepository> favoritesProvider,
      Provider<StalenessPolicy> stalenessProvider, Provider<Preferences> prefsProvider) {
    return new FavoritesViewModel_Factory(contentProvider, cacheDaoProvider, favoritesProvider, stalenessProvider, prefsProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build the view model without providers.
   */
  public static FavoritesViewModel newInstance(ContentRepository content, CacheDao cacheDao,
      FavoritesRepository favorites, StalenessPolicy staleness, Preferences prefs) {
    return new FavoritesViewModel(content, cacheDao, favorites, staleness, prefs);
  }
}
