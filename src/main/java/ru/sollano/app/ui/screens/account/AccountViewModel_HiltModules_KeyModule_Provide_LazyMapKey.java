/*
 * Holds the class-name string used as AccountViewModel's lazy key in the boolean map entry.
 */
package ru.sollano.app.ui.screens.account;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.account.AccountViewModel";

  static AccountViewModel keepFieldType;
}
