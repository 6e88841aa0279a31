/*
 * One forecast point: a time string with lot and occupancy totals.
 */
package parking2

data class Predict(
    val time : String,
    val totalLots : Int,
    val totalOccupancy : Int
)
