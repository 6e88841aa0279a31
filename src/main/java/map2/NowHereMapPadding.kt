/*
 * Holds top and bottom map padding, both defaulting to zero.
 */
package map2

data class NowHereMapPadding(
    val top: Int = 0,
    val bottom: Int = 0,
)
