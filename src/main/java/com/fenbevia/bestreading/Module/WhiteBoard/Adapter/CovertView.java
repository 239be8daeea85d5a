/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbevia.bestreading.Module.WhiteBoard.Adapter;

public class CovertView {
}
