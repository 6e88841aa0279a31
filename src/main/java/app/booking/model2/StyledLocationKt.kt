package app.booking.model2

import app.model3.Location2
import com.kakao.t.library.core.model.SearchTarget

/**
 * styledName is dropped. A null searchTarget falls back to this location's own. The arguments are
 * positional, so their order must match Location2's parameters.
 */
fun StyledLocation.toLocation(searchTarget: SearchTarget?): Location2 {
    return Location2(
        this.name,
        this.latitude,
        this.longitude,
        this.formattedAddress,
        placeId,
        zoneType,
        imageUrl,
        searchTarget ?: this.searchTarget,
        isCurrentPosition
    )
}
