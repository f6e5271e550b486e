/*
 * Holds the class-name string used as CitiesViewModel's lazy key in the boolean map entry.
 */
package ru.sollano.app.ui.screens.cities;

public final class CitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.cities.CitiesViewModel";

  static CitiesViewModel keepFieldType;
}
