/*
 * Exposes AppModule's mock-mode flag as a Boolean binding.
 */
package ru.sollano.app.di;

import dagger.internal.Factory;

public final class AppModule_IsMockModeFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isMockMode();
  }

  public static AppModule_IsMockModeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a primitive boolean, so it needs no null check.
   */
  public static boolean isMockMode() {
    return AppModule.INSTANCE.isMockMode();
  }

  /**
   * Holds the single shared factory, created when create first touches it.
   */
  private static final class InstanceHolder {
    private static final AppModule_IsMockModeFactory INSTANCE = new AppModule_IsMockModeFactory();
  }
}
