/*
 * Supplies the StalenessPolicy from AppModule; it needs no inputs, so create hands back one shared
 * factory.
 */
package ru.sollano.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.sollano.app.domain.StalenessPolicy;

public final class AppModule_StalenessPolicyFactory implements Factory<StalenessPolicy> {
  @Override
  public StalenessPolicy get() {
    return stalenessPolicy();
  }

  public static AppModule_StalenessPolicyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StalenessPolicy stalenessPolicy() {
    // If AppModule returns null, Preconditions throws here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.stalenessPolicy());
  }

  /**
   * Holds the shared factory, created when create first touches it.
   */
  private static final class InstanceHolder {
    private static final AppModule_StalenessPolicyFactory INSTANCE = new AppModule_StalenessPolicyFactory();
  }
}
