/*
 * Holds the class-name string that keys SightsViewModel's KeyModule map entry.
 */
package ru.sollano.app.ui.screens.sights;

public final class SightsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.sights.SightsViewModel";

  static SightsViewModel keepFieldType;
}
