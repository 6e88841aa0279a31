/*
 * Holds one saved place as decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties.
 */
package favoriteplace.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, categoryId, lat, lng and name are required; the other fields default to null, so JSON
 * that omits those keys still decodes.
 */
@Serializable
data class FavoritePlaceDto(
    val id: Long,
    @SerialName("category_id")
    val categoryId: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String? = null,
    @SerialName("address_detail")
    val addressDetail: String? = null,
    @SerialName("zone_num")
    val zoneNum: String? = null,
    val contact: String? = null,
    val nickname: String? = null,
    val memo: FavoritePlaceMemoDto? = null,
    @SerialName("poi_id")
    val poiId: String? = null
)
