/*
 * Creates MapViewModel objects from a SavedStateHandle and a ContentRepository, both held as
 * Providers that are set once at construction. get queries both providers on every call and passes
 * the results to newInstance, which calls the constructor. create is a static way to build the
 * factory.
 */
package ru.sollano.app.ui.screens.map;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ContentRepository;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  public MapViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public MapViewModel get() {
    // The handle goes first and the repository second, matching the MapViewModel constructor.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get());
  }

  public static MapViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    return new MapViewModel_Factory(savedStateHandleProvider, contentProvider);
  }

  /**
   * Lets a caller that already holds both values build the view model directly.
   */
  public static MapViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content) {
    return new MapViewModel(savedStateHandle, content);
  }
}
