package app.map.marker2

import app.map.binding.MapLayerType
import app.map4.MapPlaceInfo
import app.map6.MapLayerItem

/**
 * 주차 단지 리스트 indicator 마커
 * @property mapPlaceInfo MapPlaceInfo
 */
class ParkingCenterMarker(
    override val mapPlaceInfo: MapPlaceInfo
): MapLayerItem() {
    /**
     * Every instance reports the same layer key, MapLayerType.PARKING_CENTER.
     */
    override val layerId: String = MapLayerType.PARKING_CENTER.key
}
