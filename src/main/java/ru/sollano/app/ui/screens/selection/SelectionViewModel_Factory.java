/*
 * Builds SelectionViewModel instances from a single ContentRepository provider. get() resolves it
 * and passes it to the static newInstance, which calls the constructor, while create only wraps
 * the provider.
 */
package ru.sollano.app.ui.screens.selection;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ContentRepository;

public final class SelectionViewModel_Factory implements Factory<SelectionViewModel> {
  private final Provider<ContentRepository> contentProvider;

  public SelectionViewModel_Factory(Provider<ContentRepository> contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public SelectionViewModel get() {
    // Each call builds a new SelectionViewModel. Unlike the Plan, Compare and Sights factories,
    // this one passes no SavedStateHandle.
    return newInstance(contentProvider.get());
  }

  public static SelectionViewModel_Factory create(Provider<ContentRepository> contentProvider) {
    return new SelectionViewModel_Factory(contentProvider);
  }

  public static SelectionViewModel newInstance(ContentRepository content) {
    return new SelectionViewModel(content);
  }
}
