/*
 * Creates AccountViewModel instances from an auth repository, a favorites repository and the
 * mock-mode flag. get reads the providers in that order and passes the results to newInstance,
 * which calls the constructor directly. create wraps the three providers for the dependency graph.
 */
package ru.sollano.app.ui.screens.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.sollano.app.data.repository.AuthRepository;
import ru.sollano.app.data.repository.FavoritesRepository;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<FavoritesRepository> favoritesProvider;

  /**
   * The flag arrives boxed; get unboxes it when calling newInstance, so a null from this provider
   * would throw NullPointerException.
   */
  private final Provider<Boolean> mockModeProvider;

  public AccountViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<FavoritesRepository> favoritesProvider, Provider<Boolean> mockModeProvider) {
    this.authProvider = authProvider;
    this.favoritesProvider = favoritesProvider;
    this.mockModeProvider = mockModeProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(authProvider.get(), favoritesProvider.get(), mockModeProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<FavoritesRepository> favoritesProvider, Provider<Boolean> mockModeProvider) {
    return new AccountViewModel_Factory(authProvider, favoritesProvider, mockModeProvider);
  }

  /**
   * Takes already-resolved values, so callers can build the view model without going through
   * providers.
   */
  public static AccountViewModel newInstance(AuthRepository auth, FavoritesRepository favorites,
      boolean mockMode) {
    return new AccountViewModel(auth, favorites, mockMode);
  }
}
