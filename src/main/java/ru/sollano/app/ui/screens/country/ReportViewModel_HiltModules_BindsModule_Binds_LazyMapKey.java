/*
 * Holds the ReportViewModel class name as a string, which serves as the lazy class key of the
 * binds entry in BindsModule.
 */
package ru.sollano.app.ui.screens.country;

public final class ReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReportViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.country.ReportViewModel";
}
