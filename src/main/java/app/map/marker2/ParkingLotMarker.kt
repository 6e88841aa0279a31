package app.map.marker2

import app.map.binding.MapLayerType
import app.map4.MapPlaceInfo
import app.map6.MapLayerItem
import app.parking.ui.ObreZa2
import parking7.ParkingLotInfo

/** 주차 단지 마커
 * @property mapPlaceInfo MapPlaceInfo
 * @property parkingLotInfo ParkingLotInfo
 * @property isFocused Boolean
 * @property filter Filter
 */
data class ParkingLotMarker(
    override val mapPlaceInfo: MapPlaceInfo,
    val parkingLotInfo: ParkingLotInfo,
    val isFocused: Boolean,
    val filter: ObreZa2.Filter
) : MapLayerItem() {
    /**
     * As a data class, markers differing only in isFocused or filter compare unequal; layerId is
     * excluded from equals.
     */
    override val layerId: String = MapLayerType.PARKING_LOT.key
}
