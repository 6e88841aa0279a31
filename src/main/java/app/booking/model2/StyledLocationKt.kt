package app.booking.model2

import app.model3.Location2
import com.kakao.t.library.core.model.SearchTarget

/**
 * styledName is dropped. A null searchTarget falls back to this location's own.
 */
fun StyledLocation.toLocation(searchTarget: SearchTarget?): Location2 {
    return Location2(
        this.name,
        this.latitude,
        this.longitude,
        this.formattedAddress,
        placeId,
        imageUrl = imageUrl,
        zoneType = zoneType,
        searchTarget = searchTarget ?: this.searchTarget,
        isCurrentPosition = isCurrentPosition
    )
}
