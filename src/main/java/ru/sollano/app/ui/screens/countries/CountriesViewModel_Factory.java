/*
 * Builds CountriesViewModel instances for Dagger from providers of the content and favorites
 * repositories, a staleness policy and the content API. create wraps the providers in a factory.
 * Each get call reads all four providers and hands the values to newInstance, which calls the
 * constructor, so every call yields a new view model.
 */
package ru.sollano.app.ui.screens.countries;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.remote.ContentApi;
import ru.sollano.app.data.repository.ContentRepository;
import ru.sollano.app.data.repository.FavoritesRepository;
import ru.sollano.app.domain.StalenessPolicy;

public final class CountriesViewModel_Factory implements Factory<CountriesViewModel> {
  private final Provider<ContentRepository> contentProvider;

  private final Provider<FavoritesRepository> favoritesProvider;

  private final Provider<StalenessPolicy> stalenessProvider;

  private final Provider<ContentApi> apiProvider;

  public CountriesViewModel_Factory(Provider<ContentRepository> contentProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<StalenessPolicy> stalenessProvider, Provider<ContentApi> apiProvider) {
    // The providers are stored but not called, so no dependency is created until get runs.
    this.contentProvider = contentProvider;
    this.favoritesProvider = favoritesProvider;
    this.stalenessProvider = stalenessProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CountriesViewModel get() {
    // The providers are read left to right in constructor order. If one throws, the rest are
    // skipped and no view model is built.
    return newInstance(contentProvider.get(), favoritesProvider.get(), stalenessProvider.get(), apiProvider.get());
  }

  public static CountriesViewModel_Factory create(Provider<ContentRepository> contentProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<StalenessPolicy> stalenessProvider, Provider<ContentApi> apiProvider) {
    return new CountriesViewModel_Factory(contentProvider, favoritesProvider, stalenessProvider, apiProvider);
  }

  public static CountriesViewModel newInstance(ContentRepository content,
      FavoritesRepository favorites, StalenessPolicy staleness, ContentApi api) {
    return new CountriesViewModel(content, favorites, staleness, api);
  }
}
