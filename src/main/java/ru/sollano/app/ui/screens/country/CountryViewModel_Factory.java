/*
 * Builds CountryViewModel instances for Dagger from eleven providers: a SavedStateHandle,
 * preferences, a staleness policy, an offline downloader, a Context, and the content, favorites,
 * feedback, weather, rates and reports repositories. create wraps the providers in a factory. Each
 * get call reads every provider once and passes the values to newInstance, which calls the
 * constructor. The factory holds no view model itself, so each get returns a new one, while
 * whether the dependencies are shared depends on how their providers are bound.
 */
package ru.sollano.app.ui.screens.country;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;
import ru.sollano.app.data.repository.ContentRepository;
import ru.sollano.app.data.repository.FavoritesRepository;
import ru.sollano.app.data.repository.FeedbackRepository;
import ru.sollano.app.data.repository.OfflineDownloader;
import ru.sollano.app.data.repository.RatesRepository;
import ru.sollano.app.data.repository.ReportsRepository;
import ru.sollano.app.data.repository.WeatherRepository;
import ru.sollano.app.domain.StalenessPolicy;

public final class CountryViewModel_Factory implements Factory<CountryViewModel> {
  /**
   * Each field holds a provider, not a value, so a dependency is only obtained when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<FavoritesRepository> favoritesProvider;

  private final Provider<FeedbackRepository> feedbackProvider;

  private final Provider<Preferences> prefsProvider;

  private final Provider<StalenessPolicy> stalenessProvider;

  private final Provider<WeatherRepository> weatherRepoProvider;

  private final Provider<OfflineDownloader> downloaderProvider;

  private final Provider<RatesRepository> ratesRepoProvider;

  private final Provider<ReportsRepository> reportsRepoProvider;

  private final Provider<Context> appContextProvider;

  public CountryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<FeedbackRepository> feedbackProvider, Provider<Preferences> prefsProvider,
      Provider<StalenessPolicy> stalenessProvider,
      Provider<WeatherRepository> weatherRepoProvider,
      Provider<OfflineDownloader> downloaderProvider,
      Provider<RatesRepository> ratesRepoProvider,
      Provider<ReportsRepository> reportsRepoProvider, Provider<Context> appContextProvider) {
    // The order of these assignments has no effect; only the argument order in get has to match
    // the constructor.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentProvider = contentProvider;
    this.favoritesProvider = favoritesProvider;
    this.feedbackProvider = feedbackProvider;
    this.prefsProvider = prefsProvider;
    this.stalenessProvider = stalenessProvider;
    this.weatherRepoProvider = weatherRepoProvider;
    this.downloaderProvider = downloaderProvider;
    this.ratesRepoProvider = ratesRepoProvider;
    this.reportsRepoProvider = reportsRepoProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CountryViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order,
    // from the SavedStateHandle to the Context. If one throws, the rest are not asked and no view
    // model is made. Adding or removing a dependency means changing the fields, constructor,
    // create, newInstance and this call together.
    return newInstance(savedStateHandleProvider.get(), contentProvider.get(), favoritesProvider.get(), feedbackProvider.get(), prefsProvider.get(), stalenessProvider.get(), weatherRepoProvider.get(), downloaderProvider.get(), ratesRepoProvider.get(), reportsRepoProvider.get(), appContextProvider.get());
  }

  public static CountryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<FeedbackRepository> feedbackProvider, Provider<Preferences> prefsProvider,
      Provider<StalenessPolicy> stalenessProvider,
      Provider<WeatherRepository> weatherRepoProvider,
      Provider<OfflineDownloader> downloaderProvider,
      Provider<RatesRepository> ratesRepoProvider,
      Provider<ReportsRepository> reportsRepoProvider, Provider<Context> appContextProvider) {
    // Passes the providers through in the order the constructor declares them. No two parameters
    // share a type, so a swapped argument fails to compile instead of silently wiring the wrong
    // dependency.
    return new CountryViewModel_Factory(savedStateHandleProvider, contentProvider, favoritesProvider, feedbackProvider, prefsProvider, stalenessProvider, weatherRepoProvider, downloaderProvider, ratesRepoProvider, reportsRepoProvider, appContextProvider);
  }

  public static CountryViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository content, FavoritesRepository favorites, FeedbackRepository feedback,
      Preferences prefs, StalenessPolicy staleness, WeatherRepository weatherRepo,
      OfflineDownloader downloader, RatesRepository ratesRepo, ReportsRepository reportsRepo,
      Context appContext) {
    // Calls the constructor directly, so code outside Dagger can build the view model from
    // dependencies it already holds.
    return new CountryViewModel(savedStateHandle, content, favorites, feedback, prefs, staleness, weatherRepo, downloader, ratesRepo, reportsRepo, appContext);
  }
}
