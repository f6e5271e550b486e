/*
 * Builds ContentRepository instances for Dagger from three providers: the remote ContentApi, the
 * local CacheDao and a kotlinx Json instance.
 */
package ru.sollano.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import ru.sollano.app.data.local.CacheDao;
import ru.sollano.app.data.remote.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<CacheDao> daoProvider;

  private final Provider<Json> jsonProvider;

  public ContentRepository_Factory(Provider<ContentApi> apiProvider, Provider<CacheDao> daoProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ContentRepository get() {
    // Each get asks all three providers again and builds a new repository; whether the api, dao or
    // Json are shared depends on how those providers are scoped.
    return newInstance(apiProvider.get(), daoProvider.get(), jsonProvider.get());
  }

  public static ContentRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<CacheDao> daoProvider, Provider<Json> jsonProvider) {
    return new ContentRepository_Factory(apiProvider, daoProvider, jsonProvider);
  }

  // Bypasses the providers for callers that already hold the instances; arguments follow the
  // constructor order of api, dao, json.
  public static ContentRepository newInstance(ContentApi api, CacheDao dao, Json json) {
    return new ContentRepository(api, dao, json);
  }
}
