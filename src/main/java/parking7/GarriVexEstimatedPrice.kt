/*
 * Pairs a season code and an estimated day with an integer price.
 */
package parking7

data class GarriVexEstimatedPrice(
    val seasonCode: String,
    val estimatedDay: String,
    val price: Int,
)
