/*
 * Describes a preset place, with its coordinates and labels, as a single value.
 */
package app.place

import app.model.Place2.PlaceSource
import app.model.PlaceType
import java.time.LocalDateTime

/**
 * Equality includes createdAt, which defaults to the time of construction.
 */
data class PredefinedLocation(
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
