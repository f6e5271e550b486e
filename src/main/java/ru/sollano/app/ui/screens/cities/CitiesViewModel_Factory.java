/*
 * Creates CitiesViewModel instances from a SavedStateHandle, the content repository and the
 * ContentApi. get resolves the three providers in that order and passes them to newInstance, which
 * calls the constructor directly. create only stores the providers, so nothing is resolved until
 * get runs.
 */
package ru.sollano.app.ui.screens.cities;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.remote.ContentApi;
import ru.sollano.app.data.repository.ContentRepository;

public final class CitiesViewModel_Factory implements Factory<CitiesViewModel> {
  /**
   * Read on every get, so each new CitiesViewModel receives whatever handle the provider returns
   * at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<ContentApi> apiProvider;

  public CitiesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider, Provider<ContentApi> apiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CitiesViewModel get() {
    return newInstance(savedStateHandleProvider.get(), contentProvider.get(), apiProvider.get());
  }

  public static CitiesViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider, Provider<ContentApi> apiProvider) {
    return new CitiesViewModel_Factory(savedStateHandleProvider, contentProvider, apiProvider);
  }

  /**
   * Takes already-resolved values, so callers can build the view model without going through
   * providers.
   */
  public static CitiesViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content, ContentApi api) {
    return new CitiesViewModel(savedStateHandle, content, api);
  }
}
