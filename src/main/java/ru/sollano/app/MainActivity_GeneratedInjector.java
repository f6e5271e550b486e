/*
 * Declares one method that takes a MainActivity instance for member injection.
 */
package ru.sollano.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
