package app.place

import app.model.Place.PlaceSource
import app.model.PlaceType
import app.model.Point

/**
 * styledName carries display markup; name stays plain for converting back to Place.
 */
data class StyledPlace(
    val styledName: String,
    val name: String,
    val address: String?,
    val point: Point,
    val placeId: String,
    val placeType: PlaceType,
    val source: PlaceSource = PlaceSource.UNKNOWN,
    val status: String? = null
)
