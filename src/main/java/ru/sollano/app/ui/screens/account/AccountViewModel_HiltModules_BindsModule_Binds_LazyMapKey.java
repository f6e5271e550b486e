/*
 * Holds the class-name string used as AccountViewModel's lazy key in the ViewModel binding.
 */
package ru.sollano.app.ui.screens.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.sollano.app.ui.screens.account.AccountViewModel";

  static AccountViewModel keepFieldType;
}
