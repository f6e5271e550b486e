/*
 * Supplies the true marker from KeyModule.provide as a Dagger factory, and create always returns
 * one shared instance held in a nested class.
 */
package ru.sollano.app.ui.screens.country;

import dagger.internal.Factory;

public final class CountryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CountryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on first use, so the single instance is created lazily
     * and thread-safely when create is first called.
     */
    private static final CountryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
