package common

import com.kakao.parking.data.model.ParkingLot
import pageview.EventMetaKey

/** The metas of the events about this lot (none while the lot is not known). */
fun ParkingLot?.getEventMetas(): Map<EventMetaKey, String> =
    this?.let { pageview.getEventMetas(it) }.orEmpty()

/** The lot's kind as the page views report it: connected (gate linked), partnership or not. */
@JvmName("eventMetaTypeOf")
fun ParkingLot.getEventMetaType(): String = when {
    isConnected() -> "connected"
    isPartnership() -> "partnership"
    else -> "non_partnership"
}
