/*
 * Describes a new place by coordinates, name and address for serialization; the zone number and
 * POI id are optional and default to null when absent.
 */
package favoriteplace.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewFavoritePlaceDto(
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String,
    @SerialName("zone_num")
    val zoneNum: String? = null,
    @SerialName("poi_id")
    val poiId: String? = null,
)
