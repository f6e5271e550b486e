/*
 * Holds the class-name string that keys SelectionViewModel's BindsModule map entry.
 */
package ru.sollano.app.ui.screens.selection;

public final class SelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.selection.SelectionViewModel";

  static SelectionViewModel keepFieldType;
}
