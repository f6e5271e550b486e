/*
 * Declares an empty final class that holds no fields or methods.
 */
package ru.sollano.app;

public final class TravelApp_ComponentTreeDeps {
}
