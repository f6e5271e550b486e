/*
 * Builds PlanViewModel instances: get() pulls a SavedStateHandle, a ContentRepository and a
 * Preferences from its three providers and hands them to the static newInstance, which calls the
 * constructor. create only stores the providers, so no dependency is resolved until get() runs.
 */
package ru.sollano.app.ui.screens.plan;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;
import ru.sollano.app.data.repository.ContentRepository;

public final class PlanViewModel_Factory implements Factory<PlanViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<Preferences> prefsProvider;

  public PlanViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider, Provider<Preferences> prefsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PlanViewModel get() {
    // Providers are resolved in constructor-argument order. Each call builds a new PlanViewModel,
    // but whether the dependencies are shared between calls depends on the providers.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get(), prefsProvider.get());
  }

  public static PlanViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider, Provider<Preferences> prefsProvider) {
    return new PlanViewModel_Factory(savedStateHandleProvider, contentProvider, prefsProvider);
  }

  public static PlanViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content, Preferences prefs) {
    return new PlanViewModel(savedStateHandle, content, prefs);
  }
}
