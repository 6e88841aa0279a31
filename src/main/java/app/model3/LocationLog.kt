/*
 * Carries one logged location: codes, type, coordinates and optional place identity.
 */
package app.model3

data class LocationLog(
    val countryCode: String,
    val productCode: String,
    val type: String,
    val lat: Double,
    val lng: Double,
    val placeId: String?,
    val placeName: String?
)
