/*
 * Holds one place suggestion with an id, string coordinates, labels, time and distance.
 */
package app.ride

data class BelveRoPlaceSuggest(
    val uniqueId: String,
    val lat: String,
    val lng: String,
    val name: String,
    val region: String,
    val category: String,
    val time: Int,
    val distance: Int,
)
