/*
 * Holds the CountriesViewModel class name as a string, which serves as the lazy class key of the
 * marker entry in KeyModule.
 */
package ru.sollano.app.ui.screens.countries;

public final class CountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CountriesViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.countries.CountriesViewModel";
}
