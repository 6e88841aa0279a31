/*
 * Holds a named place whose id and coordinates may each be null, so only the name is always
 * present.
 */
package app.booking

data class VerticalPlace(
    val name: String,
    val placeId: String?,
    val latitude: Double?,
    val longitude: Double?
){
    override fun toString(): String {
        return "VerticalPlace(name=$name, placeId=$placeId, latitude=$latitude, longitude=$longitude)"
    }
}
