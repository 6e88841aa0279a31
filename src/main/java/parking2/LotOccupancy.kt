/*
 * Immutable pair of a total count and a lots count.
 */
package parking2

data class LotOccupancy(
    val total : Int,
    val lots : Int
)
