/*
 * Supplies PhotoPrefetcher instances to Dagger, each built from the Context that its single
 * provider returns.
 */
package ru.sollano.app.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotoPrefetcher_Factory implements Factory<PhotoPrefetcher> {
  private final Provider<Context> contextProvider;

  public PhotoPrefetcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPrefetcher get() {
    // Each call creates a new PhotoPrefetcher, and the Context is read from the provider again.
    return newInstance(contextProvider.get());
  }

  public static PhotoPrefetcher_Factory create(Provider<Context> contextProvider) {
    return new PhotoPrefetcher_Factory(contextProvider);
  }

  public static PhotoPrefetcher newInstance(Context context) {
    return new PhotoPrefetcher(context);
  }
}
