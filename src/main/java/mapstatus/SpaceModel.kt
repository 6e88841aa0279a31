package mapstatus

import app.map.model.MapItem
import app.map4.MapPlaceInfo

/**
 * A blank card of the order detail map status list, heightInDp tall.
 */
data class SpaceModel(
    val heightInDp: Int,
    override val mapPlaceInfo: MapPlaceInfo = MapPlaceInfo(name = "SpaceModel", x = 0, y = 0),
) : MapItem()
