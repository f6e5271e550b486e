/*
 * Holds the class-name string used as CitiesViewModel's lazy key in the ViewModel binding.
 */
package ru.sollano.app.ui.screens.cities;

public final class CitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.cities.CitiesViewModel";

  static CitiesViewModel keepFieldType;
}
