/*
 * Pairs an integer width and height as an immutable value.
 */
package app.rx

data class Size(val width: Int, val height: Int)
