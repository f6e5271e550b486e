/*
 * Records, as a string, the class key for the FavoritesViewModel binding entry.
 */
package ru.sollano.app.ui.screens.favorites;

public final class FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FavoritesViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.favorites.FavoritesViewModel";
}
