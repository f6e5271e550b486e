/*
 * Creates PhrasebookViewModel objects from a SavedStateHandle and a ContentRepository, both held
 * as Providers that are stored once at construction. get asks each provider for a value on every
 * call and passes them to newInstance, which calls the constructor, so every call yields a new
 * view model. create is a static way to build the factory.
 */
package ru.sollano.app.ui.screens.phrasebook;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ContentRepository;

public final class PhrasebookViewModel_Factory implements Factory<PhrasebookViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  public PhrasebookViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public PhrasebookViewModel get() {
    // The handle comes first and the repository second, matching the PhrasebookViewModel
    // constructor's parameter order.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get());
  }

  public static PhrasebookViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider) {
    return new PhrasebookViewModel_Factory(savedStateHandleProvider, contentProvider);
  }

  /**
   * Lets a caller that already holds both values build the view model directly.
   */
  public static PhrasebookViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content) {
    return new PhrasebookViewModel(savedStateHandle, content);
  }
}
