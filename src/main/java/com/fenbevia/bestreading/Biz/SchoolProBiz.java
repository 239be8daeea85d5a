/*
 * Declares an empty class with no fields or methods.
 */
package com.fenbevia.bestreading.Biz;

public class SchoolProBiz {
}
