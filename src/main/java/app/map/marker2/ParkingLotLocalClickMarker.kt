package app.map.marker2

import app.map.binding.MapLayerType
import app.map4.MapPlaceInfo
import app.map6.MapLayerItem
import parking7.ParkingLotInfo

/** 길안내시 목적지 주차 단지 마커
 * @property mapPlaceInfo MapPlaceInfo
 * @property parkingLotInfo ParkingLotInfo
 */
data class ParkingLotLocalClickMarker(
    override val mapPlaceInfo: MapPlaceInfo,
    val parkingLotInfo: ParkingLotInfo
): MapLayerItem() {
    /**
     * Differs from ParkingLotLocalMarker only by layer key; equality covers mapPlaceInfo and
     * parkingLotInfo.
     */
    override val layerId: String = MapLayerType.PARKING_LOT_LOCAL_CLICK.key
}
