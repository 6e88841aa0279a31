package pageview

import com.kakao.parking.data.model.ParkingLot

/** The keys of the metas a parking screen's page view and events carry. */
enum class EventMetaKey(val key: String) {
    ID(PageViewKeys.ID),
    TYPE(PageViewKeys.TYPE),
    PARKING_LOT_ID("parking_lot_id"),
    PARKING_LOT_NAME("parking_lot_name"),
}

/** The metas of the events about [parkingLot]: its id and name. */
fun getEventMetas(parkingLot: ParkingLot): Map<EventMetaKey, String> = mapOf(
    EventMetaKey.PARKING_LOT_ID to parkingLot.id,
    EventMetaKey.PARKING_LOT_NAME to parkingLot.name,
)
