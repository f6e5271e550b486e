/*
 * Creates ReportsRepository instances for Dagger from the remote ContentApi, Preferences and
 * AuthRepository.
 */
package ru.sollano.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;
import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportsRepository_Factory implements Factory<ReportsRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<Preferences> prefsProvider;

  private final Provider<AuthRepository> authProvider;

  public ReportsRepository_Factory(Provider<ContentApi> apiProvider,
      Provider<Preferences> prefsProvider, Provider<AuthRepository> authProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ReportsRepository get() {
    // Each call reads the three providers in constructor order and builds a new ReportsRepository.
    return newInstance(apiProvider.get(), prefsProvider.get(), authProvider.get());
  }

  public static ReportsRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<Preferences> prefsProvider, Provider<AuthRepository> authProvider) {
    return new ReportsRepository_Factory(apiProvider, prefsProvider, authProvider);
  }

  // Direct construction for callers that already hold the dependencies; the order api, prefs, auth
  // follows the constructor.
  public static ReportsRepository newInstance(ContentApi api, Preferences prefs,
      AuthRepository auth) {
    return new ReportsRepository(api, prefs, auth);
  }
}
