package model

import app.map.model.MapItem
import app.map4.MapPlaceInfo

/**
 * The progress card of the order detail map status list: progressPercent is a fraction (0..1),
 * with the registered, pickup and drop texts.
 */
data class OrderStepProgressItem(
    val progressPercent: Float,
    val createdAtText: String,
    val pickupAtText: String,
    val dropAtText: String,
    override val mapPlaceInfo: MapPlaceInfo = MapPlaceInfo(name = "OrderStepProgressItem", x = 0, y = 0),
) : MapItem()
