/*
 * Builds a ContentApi from an Android Context and a kotlinx Json instance and hands both to
 * AppModule.contentApi. Each call to get reads both providers afresh, and the class keeps no
 * ContentApi of its own between calls.
 */
package ru.sollano.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import ru.sollano.app.data.remote.ContentApi;

public final class AppModule_ContentApiFactory implements Factory<ContentApi> {
  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ContentApiFactory(Provider<Context> contextProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ContentApi get() {
    // Context is resolved before Json, and both are resolved before AppModule is called.
    return contentApi(contextProvider.get(), jsonProvider.get());
  }

  public static AppModule_ContentApiFactory create(Provider<Context> contextProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ContentApiFactory(contextProvider, jsonProvider);
  }

  public static ContentApi contentApi(Context context, Json json) {
    // A null from AppModule.contentApi makes Preconditions throw here instead of returning null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.contentApi(context, json));
  }
}
