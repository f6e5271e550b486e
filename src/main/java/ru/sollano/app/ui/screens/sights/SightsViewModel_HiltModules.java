/*
 * Registers SightsViewModel in two maps keyed lazily by its class. BindsModule adds the view model
 * as a ViewModel entry, and KeyModule adds an always-true entry under the same class key.
 */
package ru.sollano.app.ui.screens.sights;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SightsViewModel_HiltModules {
  private SightsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SightsViewModel.class)
    public abstract ViewModel binds(SightsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SightsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
