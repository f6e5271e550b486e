/*
 * Builds RatesRepository instances for Dagger from the remote ContentApi and a Context.
 */
package ru.sollano.app.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RatesRepository_Factory implements Factory<RatesRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<Context> contextProvider;

  public RatesRepository_Factory(Provider<ContentApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RatesRepository get() {
    // Both providers are asked again on every call, so each get returns a separate repository.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static RatesRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<Context> contextProvider) {
    return new RatesRepository_Factory(apiProvider, contextProvider);
  }

  // Skips the providers; the argument order api, context must match RatesRepository's constructor.
  public static RatesRepository newInstance(ContentApi api, Context context) {
    return new RatesRepository(api, context);
  }
}
