package model

import booking.BookingDetail

/**
 * What the G_TRIP booking screen shows. Booked and Cancel list a received booking (Cancel is one
 * the rider may still cancel); Error and Empty only list the booking items (and carry the booking,
 * if any, so the map can be opened again with it); Dispatched and Completed hand over to the
 * operation and completion screens.
 */
sealed class BookingScene {
    data class Booked(
        val bookingVoList: List<BookingVo>,
        val bookingReceivedVo: BookingReceivedVo,
        val bookingProcessVo: BookingProcessVo,
        val notice: List<String>
    ) : BookingScene()

    data class Cancel(
        val bookingVoList: List<BookingVo>,
        val bookingReceivedVo: BookingReceivedVo,
        val bookingProcessVo: BookingProcessVo,
        val notice: List<String>
    ) : BookingScene()

    data class Error(
        val bookingVoList: List<BookingVo>,
        val bookingDetail: BookingDetail?
    ) : BookingScene()

    data class Empty(
        val bookingVoList: List<BookingVo>,
        val bookingDetail: BookingDetail?
    ) : BookingScene()

    data object Dispatched : BookingScene()

    data object Completed : BookingScene()
}
