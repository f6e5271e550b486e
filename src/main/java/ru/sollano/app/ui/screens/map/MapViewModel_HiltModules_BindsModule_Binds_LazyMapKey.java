/*
 * Records, as a string, the class key for the MapViewModel binding.
 */
package ru.sollano.app.ui.screens.map;

public final class MapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MapViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.map.MapViewModel";
}
