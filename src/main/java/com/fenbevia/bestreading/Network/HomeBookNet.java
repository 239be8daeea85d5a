/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.fenbevia.bestreading.Network;

public class HomeBookNet {
}
