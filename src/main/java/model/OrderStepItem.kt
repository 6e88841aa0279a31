package model

import app.map.model.MapItem
import app.map4.MapPlaceInfo

/**
 * One step card of the order detail map status list; the optional texts and the signature photo
 * are hidden when null.
 */
data class OrderStepItem(
    val title: String,
    val remainTime: String?,
    val subTitle: String?,
    val signatureUrl: String?,
    override val mapPlaceInfo: MapPlaceInfo = MapPlaceInfo(name = "OrderStepItem", x = 0, y = 0),
) : MapItem()
