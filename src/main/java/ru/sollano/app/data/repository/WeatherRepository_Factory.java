/*
 * Supplies WeatherRepository instances to Dagger, each built from the single ContentApi that its
 * provider returns.
 */
package ru.sollano.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  private final Provider<ContentApi> apiProvider;

  public WeatherRepository_Factory(Provider<ContentApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WeatherRepository get() {
    // Each get builds a new repository around whatever ContentApi the provider returns on that
    // call.
    return newInstance(apiProvider.get());
  }

  public static WeatherRepository_Factory create(Provider<ContentApi> apiProvider) {
    return new WeatherRepository_Factory(apiProvider);
  }

  public static WeatherRepository newInstance(ContentApi api) {
    return new WeatherRepository(api);
  }
}
