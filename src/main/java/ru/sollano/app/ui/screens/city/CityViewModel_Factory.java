/*
 * Builds CityViewModel instances for Dagger from four providers: a SavedStateHandle, the content
 * and weather repositories, and the content API. create wraps the providers in a factory. Each get
 * call reads every provider once and passes the values to newInstance, which runs the constructor,
 * so each call returns a new view model.
 */
package ru.sollano.app.ui.screens.city;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.remote.ContentApi;
import ru.sollano.app.data.repository.ContentRepository;
import ru.sollano.app.data.repository.WeatherRepository;

public final class CityViewModel_Factory implements Factory<CityViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<WeatherRepository> weatherRepoProvider;

  private final Provider<ContentApi> apiProvider;

  public CityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider,
      Provider<WeatherRepository> weatherRepoProvider, Provider<ContentApi> apiProvider) {
    // The providers are only stored here and none is asked for a value, so building the factory
    // creates no dependencies.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
    this.weatherRepoProvider = weatherRepoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CityViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order.
    // If one throws, the later ones are not asked and no view model is made.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get(), weatherRepoProvider.get(), apiProvider.get());
  }

  public static CityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider,
      Provider<WeatherRepository> weatherRepoProvider, Provider<ContentApi> apiProvider) {
    return new CityViewModel_Factory(savedStateHandleProvider, contentProvider, weatherRepoProvider, apiProvider);
  }

  public static CityViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content, WeatherRepository weatherRepo, ContentApi api) {
    return new CityViewModel(savedStateHandle, content, weatherRepo, api);
  }
}
