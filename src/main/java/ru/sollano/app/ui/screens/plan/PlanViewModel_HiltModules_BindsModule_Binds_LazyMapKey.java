/*
 * Holds the class-name string that keys PlanViewModel's BindsModule map entry.
 */
package ru.sollano.app.ui.screens.plan;

public final class PlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.plan.PlanViewModel";

  static PlanViewModel keepFieldType;
}
