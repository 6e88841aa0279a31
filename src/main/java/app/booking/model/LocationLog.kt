/*
 * Flat record of a logged location, with country and product codes.
 */
package app.booking.model

data class LocationLog(
    val countryCode: String,
    val productCode: String,
    val type: String,
    val lat: Double,
    val lng: Double,
    val placeId: String?,
    val placeName: String?
)
