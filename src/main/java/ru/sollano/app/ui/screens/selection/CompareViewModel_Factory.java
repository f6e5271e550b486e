/*
 * Builds CompareViewModel instances: get() resolves the SavedStateHandle and ContentRepository
 * providers, in that order, and passes them to the static newInstance, which calls the
 * constructor. create only stores the providers.
 */
package ru.sollano.app.ui.screens.selection;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ContentRepository;

public final class CompareViewModel_Factory implements Factory<CompareViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  public CompareViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public CompareViewModel get() {
    // Each call builds a new CompareViewModel. Whether the handle and repository are shared
    // between calls depends on the providers, not on this class.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get());
  }

  public static CompareViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    return new CompareViewModel_Factory(savedStateHandleProvider, contentProvider);
  }

  public static CompareViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content) {
    return new CompareViewModel(savedStateHandle, content);
  }
}
