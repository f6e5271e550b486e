/*
 * Fills the prefs field of a MainActivity with a Preferences value taken from the held provider.
 */
package ru.sollano.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.sollano.app.data.local.Preferences;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Preferences> prefsProvider;

  public MainActivity_MembersInjector(Provider<Preferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Preferences> prefsProvider) {
    return new MainActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Asks the provider for a value on every call, so each injection assigns whatever the provider
    // returns at that moment.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(MainActivity instance, Preferences prefs) {
    instance.prefs = prefs;
  }
}
