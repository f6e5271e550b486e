/*
 * Registers FavoritesViewModel under its class as a lazy map key in two maps: BindsModule adds it
 * as a ViewModel entry, and KeyModule adds a true flag under that same key.
 */
package ru.sollano.app.ui.screens.favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FavoritesViewModel_HiltModules {
  /**
   * Private, so this holder is never instantiated; it only groups the two modules.
   */
  private FavoritesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FavoritesViewModel.class)
    public abstract ViewModel binds(FavoritesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FavoritesViewModel.class)
    public static boolean provide() {
      // Constant true, so the entry carries nothing beyond the presence of its key.
      return true;
    }
  }
}
