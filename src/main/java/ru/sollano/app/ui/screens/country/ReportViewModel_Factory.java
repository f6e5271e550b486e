/*
 * Builds ReportViewModel instances for Dagger from a SavedStateHandle provider and a reports
 * repository provider. create wraps them in a factory, and each get call passes fresh provider
 * values to newInstance, which calls the constructor.
 */
package ru.sollano.app.ui.screens.country;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.ReportsRepository;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReportsRepository> repoProvider;

  public ReportViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReportsRepository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public ReportViewModel get() {
    // The SavedStateHandle provider is asked first, then the repository provider. If the first
    // throws, the repository is never requested and no view model is made.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static ReportViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReportsRepository> repoProvider) {
    return new ReportViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  public static ReportViewModel newInstance(SavedStateHandle savedStateHandle,
      ReportsRepository repo) {
    return new ReportViewModel(savedStateHandle, repo);
  }
}
