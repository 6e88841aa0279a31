/*
 * Holds availability for one season code and estimated day, with its available dates as strings.
 */
package parking7

data class GarriVexAvailableDates(
    val seasonCode: String,
    val estimatedDay: String,
    val available: Boolean,
    val availableDates: List<String>,
)
