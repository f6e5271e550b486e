/*
 * Names DocumentsViewModel as the lazy key string for the KeyModule flag entry.
 */
package ru.sollano.app.ui.screens.documents;

public final class DocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DocumentsViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.documents.DocumentsViewModel";
}
