/*
 * Supplies the KeyModule flag through the Factory interface: get boxes what provide returns, and
 * provide delegates to KeyModule.provide.
 */
package ru.sollano.app.ui.screens.documents;

import dagger.internal.Factory;

public final class DocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and Java class
   * initialization makes that thread-safe and one-time.
   */
  private static final class InstanceHolder {
    private static final DocumentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
