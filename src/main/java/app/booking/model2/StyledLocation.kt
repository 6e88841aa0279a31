/*
 * A place with a styled display name beside its plain name, coordinates, address and id.
 */
package app.booking.model2

import app.model3.ZoneType
import com.kakao.t.library.core.model.SearchTarget

/**
 * Defaults give zone ETC, no image, the Origin target and not current position.
 */
data class StyledLocation(
    val styledName: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val formattedAddress: String,
    val placeId: String,
    val zoneType: ZoneType = ZoneType.ETC,
    val imageUrl: String? = null,
    val searchTarget: SearchTarget = SearchTarget.Origin,
    val isCurrentPosition: Boolean = false,
)
