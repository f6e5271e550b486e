/*
 * Registers CitiesViewModel in two maps keyed lazily by its class: BindsModule puts the instance
 * into the ViewModel map, and KeyModule puts the constant true into a boolean map.
 */
package ru.sollano.app.ui.screens.cities;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CitiesViewModel_HiltModules {
  /**
   * Private constructor keeps this container from being instantiated.
   */
  private CitiesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CitiesViewModel.class)
    public abstract ViewModel binds(CitiesViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CitiesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
