/*
 * Supplies the PhrasebookViewModel KeyModule flag as a Factory: get boxes what provide returns,
 * and provide delegates to KeyModule.provide.
 */
package ru.sollano.app.ui.screens.phrasebook;

import dagger.internal.Factory;

public final class PhrasebookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhrasebookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhrasebookViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and Java class
   * initialization makes that thread-safe and one-time.
   */
  private static final class InstanceHolder {
    private static final PhrasebookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhrasebookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
