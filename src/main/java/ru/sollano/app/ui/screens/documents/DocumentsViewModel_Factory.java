/*
 * Builds DocumentsViewModel objects from a DocumentsRepository obtained through a Provider that is
 * stored once at construction.
 */
package ru.sollano.app.ui.screens.documents;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.DocumentsRepository;

public final class DocumentsViewModel_Factory implements Factory<DocumentsViewModel> {
  private final Provider<DocumentsRepository> repoProvider;

  public DocumentsViewModel_Factory(Provider<DocumentsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DocumentsViewModel get() {
    // Each call asks the provider for a repository and returns a new view model, so instances are
    // never reused here.
    return newInstance(repoProvider.get());
  }

  public static DocumentsViewModel_Factory create(Provider<DocumentsRepository> repoProvider) {
    return new DocumentsViewModel_Factory(repoProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without a Provider.
   */
  public static DocumentsViewModel newInstance(DocumentsRepository repo) {
    return new DocumentsViewModel(repo);
  }
}
