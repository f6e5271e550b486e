/*
 * Creates OfflineDownloader instances for Dagger from three providers: a Context, the
 * ContentRepository and Preferences.
 */
package ru.sollano.app.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineDownloader_Factory implements Factory<OfflineDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<Preferences> prefsProvider;

  public OfflineDownloader_Factory(Provider<Context> contextProvider,
      Provider<ContentRepository> contentProvider, Provider<Preferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.contentProvider = contentProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OfflineDownloader get() {
    // A new OfflineDownloader is built on each call from whatever the three providers return at
    // that moment.
    return newInstance(contextProvider.get(), contentProvider.get(), prefsProvider.get());
  }

  public static OfflineDownloader_Factory create(Provider<Context> contextProvider,
      Provider<ContentRepository> contentProvider, Provider<Preferences> prefsProvider) {
    return new OfflineDownloader_Factory(contextProvider, contentProvider, prefsProvider);
  }

  // Direct construction without providers; the arguments go in the constructor's order of context,
  // content, prefs.
  public static OfflineDownloader newInstance(Context context, ContentRepository content,
      Preferences prefs) {
    return new OfflineDownloader(context, content, prefs);
  }
}
