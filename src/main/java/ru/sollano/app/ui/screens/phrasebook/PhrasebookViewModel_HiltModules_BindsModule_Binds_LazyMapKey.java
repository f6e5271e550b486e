/*
 * Records, as a string, the class key for the PhrasebookViewModel binding entry.
 */
package ru.sollano.app.ui.screens.phrasebook;

public final class PhrasebookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhrasebookViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.phrasebook.PhrasebookViewModel";
}
