package app.map.marker2

import app.map.binding.MapLayerType
import app.map4.MapPlaceInfo
import app.map6.MapLayerItem
import parking7.ParkingLotInfo

/** 길안내시 목적지 주차 단지 마커
 * @property mapPlaceInfo MapPlaceInfo
 * @property parkingLotInfo ParkingLotInfo
 */
data class ParkingLotLocalMarker(
    override val mapPlaceInfo: MapPlaceInfo,
    val parkingLotInfo: ParkingLotInfo
): MapLayerItem() {
    /**
     * A body property, so layerId stays out of equals, hashCode and copy parameters.
     */
    override val layerId: String = MapLayerType.PARKING_LOT_LOCAL.key
}
