/*
 * Supplies the Boolean for SelectionViewModel's KeyModule map entry. get() and the static
 * provide() both delegate to KeyModule.provide(), and create() returns a single shared instance
 * that InstanceHolder creates lazily on first use.
 */
package ru.sollano.app.ui.screens.selection;

import dagger.internal.Factory;

public final class SelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
