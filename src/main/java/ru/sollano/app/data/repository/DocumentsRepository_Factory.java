/*
 * Supplies DocumentsRepository instances to Dagger, each built around the Context that its single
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
public final class DocumentsRepository_Factory implements Factory<DocumentsRepository> {
  private final Provider<Context> contextProvider;

  public DocumentsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentsRepository get() {
    // Each call builds a new repository and reads the Context from the provider again.
    return newInstance(contextProvider.get());
  }

  public static DocumentsRepository_Factory create(Provider<Context> contextProvider) {
    return new DocumentsRepository_Factory(contextProvider);
  }

  public static DocumentsRepository newInstance(Context context) {
    return new DocumentsRepository(context);
  }
}
