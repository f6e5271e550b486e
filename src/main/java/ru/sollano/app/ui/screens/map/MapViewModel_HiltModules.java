/*
 * Registers MapViewModel under its class as a lazy map key: BindsModule adds it as a ViewModel
 * entry, and KeyModule adds a true flag under that same key.
 */
package ru.sollano.app.ui.screens.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapViewModel_HiltModules {
  /**
   * Private, so this holder is never instantiated; it only groups the modules.
   */
  private MapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapViewModel.class)
    public abstract ViewModel binds(MapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapViewModel.class)
    public static boolean provide() {
      // Constant true; only the key's presence carries meaning.
      return true;
    }
  }
}
