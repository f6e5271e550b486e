/*
 * Holds the class-name string that keys CompareViewModel's KeyModule map entry.
 */
package ru.sollano.app.ui.screens.selection;

public final class CompareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.selection.CompareViewModel";

  static CompareViewModel keepFieldType;
}
