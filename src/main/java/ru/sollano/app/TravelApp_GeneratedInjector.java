/*
 * Declares one method that takes a TravelApp instance for injection.
 */
package ru.sollano.app;

public interface TravelApp_GeneratedInjector {
  void injectTravelApp(TravelApp travelApp);
}
