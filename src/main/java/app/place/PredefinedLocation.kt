package app.place

import app.model.Place.PlaceSource
import app.model.PlaceType
import java.time.LocalDateTime

/**
 * createdAt defaults to local construction time; copy() keeps the original value.
 */
data class PredefinedLocationVo(
    val name: String,
    val address: String,
    val placeId: String,
    val latitude: Double,
    val longitude: Double,
    val placeType: PlaceType,
    val title: String,
    val source: PlaceSource,
    val createdAt: LocalDateTime = LocalDateTime.now()
)
