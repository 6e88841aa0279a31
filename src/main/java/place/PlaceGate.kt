/*
 * Holds one place's id, name and coordinates, plus an optional address and flag.
 */
package place

data class PlaceGate(
    val placeId: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val flag: String?
)
