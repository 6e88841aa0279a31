package mapstatus

import app.map.model.MapItem
import app.map4.MapPlaceInfo

/**
 * A blank card of the order detail map status list, heightInDp tall.
 */
data class TouchHoleSpaceModel(
    val heightInDp: Int,
    override val mapPlaceInfo: MapPlaceInfo = MapPlaceInfo(name = "TouchHoleSpaceModel", x = 0, y = 0),
) : MapItem()
