/*
 * Builds SightsViewModel instances: get() resolves the SavedStateHandle and ContentRepository
 * providers, in that order, and passes them to the static newInstance, which calls the
 * constructor. create only stores the providers.
 */
package ru.sollano.app.ui.screens.sights;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ContentRepository;

public final class SightsViewModel_Factory implements Factory<SightsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  public SightsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public SightsViewModel get() {
    // Each call builds a new SightsViewModel. Whether the handle and repository are shared between
    // calls depends on the providers, not on this class.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get());
  }

  public static SightsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    return new SightsViewModel_Factory(savedStateHandleProvider, contentProvider);
  }

  public static SightsViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content) {
    return new SightsViewModel(savedStateHandle, content);
  }
}
