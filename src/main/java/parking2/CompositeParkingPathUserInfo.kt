/*
 * Pairs an integer id and car id with a card key string.
 */
package parking2

data class CompositeParkingPathUserInfo(
    val id: Int,
    val carId: Int,
    val cardKey: String
)
