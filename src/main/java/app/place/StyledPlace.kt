package app.place

import app.model.Place2.PlaceSource
import app.model.PlaceType
import app.model.Point2

/**
 * styledName carries display markup; name stays plain for converting back to Place2.
 */
data class StyledPlace(
    val styledName: String,
    val name: String,
    val address: String?,
    val point: Point2,
    val placeId: String,
    val placeType: PlaceType,
    val source: PlaceSource = PlaceSource.UNKNOWN,
    val status: String? = null
)
