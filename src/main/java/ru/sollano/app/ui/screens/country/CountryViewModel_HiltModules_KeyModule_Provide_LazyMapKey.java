/*
 * Holds the CountryViewModel class name as a string, which serves as the lazy class key of the
 * marker entry in KeyModule.
 */
package ru.sollano.app.ui.screens.country;

public final class CountryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CountryViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.country.CountryViewModel";
}
