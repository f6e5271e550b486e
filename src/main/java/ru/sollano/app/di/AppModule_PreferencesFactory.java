/*
 * Supplies Preferences by taking a Context from its provider and passing it to AppModule's
 * preferences method; get and the static preferences share that path.
 */
package ru.sollano.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;

public final class AppModule_PreferencesFactory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public AppModule_PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return preferences(contextProvider.get());
  }

  public static AppModule_PreferencesFactory create(Provider<Context> contextProvider) {
    return new AppModule_PreferencesFactory(contextProvider);
  }

  public static Preferences preferences(Context context) {
    // If AppModule.preferences returns null, Preconditions throws here, so injection sites never
    // receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.preferences(context));
  }
}
