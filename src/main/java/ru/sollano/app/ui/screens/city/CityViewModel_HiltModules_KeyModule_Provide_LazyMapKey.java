/*
 * Holds the CityViewModel class name as a string, which serves as the lazy class key of the
 * KeyModule marker entry.
 */
package ru.sollano.app.ui.screens.city;

public final class CityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CityViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.city.CityViewModel";
}
