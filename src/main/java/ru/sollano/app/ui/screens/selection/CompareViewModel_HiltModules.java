/*
 * Registers CompareViewModel in two maps keyed lazily by its class. BindsModule adds the view
 * model as a ViewModel entry, and KeyModule adds an always-true entry under the same class key.
 */
package ru.sollano.app.ui.screens.selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CompareViewModel_HiltModules {
  private CompareViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CompareViewModel.class)
    public abstract ViewModel binds(CompareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CompareViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
