/*
 * Puts CountriesViewModel into two Dagger maps under a lazy class key: one map of true markers and
 * one map of ViewModel bindings that resolve to this class.
 */
package ru.sollano.app.ui.screens.countries;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountriesViewModel_HiltModules {
  private CountriesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CountriesViewModel.class)
    public static boolean provide() {
      // The value is always true, so the key carries the information, not the value.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds makes Dagger reuse the CountriesViewModel binding under its ViewModel supertype,
     * without needing a method body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CountriesViewModel.class)
    public abstract ViewModel binds(CountriesViewModel vm);
  }
}
