/*
 * Base type for map layer entries; the default id joins layerId, place name, x and y with no
 * separator.
 */
package app.map6

import app.map4.MapPlaceInfo

abstract class MapLayerItem {
    abstract val layerId: String
    abstract val mapPlaceInfo: MapPlaceInfo
    open val id: String get() = layerId + mapPlaceInfo.name + mapPlaceInfo.x + mapPlaceInfo.y
}
