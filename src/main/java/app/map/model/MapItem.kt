/*
 * Base type for map entries whose id comes from the place's name and coordinates.
 */
package app.map.model

import app.map4.MapPlaceInfo

abstract class MapItem {
    abstract val mapPlaceInfo: MapPlaceInfo

    val id get() = mapPlaceInfo.name + mapPlaceInfo.x + mapPlaceInfo.y
    var payload: Any? = null
        private set
}
