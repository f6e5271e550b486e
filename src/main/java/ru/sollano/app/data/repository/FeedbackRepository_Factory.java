/*
 * Builds FeedbackRepository for Dagger from the remote ContentApi, a FeedbackDao such as the Room
 * implementation of the feedback table, Preferences and AuthRepository.
 */
package ru.sollano.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.FeedbackDao;
import ru.sollano.app.data.local.Preferences;
import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackRepository_Factory implements Factory<FeedbackRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<FeedbackDao> daoProvider;

  private final Provider<Preferences> prefsProvider;

  private final Provider<AuthRepository> authProvider;

  public FeedbackRepository_Factory(Provider<ContentApi> apiProvider,
      Provider<FeedbackDao> daoProvider, Provider<Preferences> prefsProvider,
      Provider<AuthRepository> authProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.prefsProvider = prefsProvider;
    this.authProvider = authProvider;
  }

  @Override
  public FeedbackRepository get() {
    // Providers are read on every get, so each call returns a new repository unless the providers
    // themselves hand back shared objects.
    return newInstance(apiProvider.get(), daoProvider.get(), prefsProvider.get(), authProvider.get());
  }

  public static FeedbackRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<FeedbackDao> daoProvider, Provider<Preferences> prefsProvider,
      Provider<AuthRepository> authProvider) {
    return new FeedbackRepository_Factory(apiProvider, daoProvider, prefsProvider, authProvider);
  }

  // Lets callers build the repository directly; the argument order api, dao, prefs, auth matches
  // the constructor.
  public static FeedbackRepository newInstance(ContentApi api, FeedbackDao dao, Preferences prefs,
      AuthRepository auth) {
    return new FeedbackRepository(api, dao, prefs, auth);
  }
}
