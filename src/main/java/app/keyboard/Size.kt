/*
 * Width and height pair, filled in pixels by getScreenSize.
 */
package app.keyboard

data class Size(val width: Int, val height: Int)
