/*
 * Holds the class-name string used as SettingsViewModel's lazy key in the boolean map entry.
 */
package ru.sollano.app.ui.screens.about;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.about.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
