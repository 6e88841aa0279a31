/*
 * Forwards seat release and seat occupation to SeatFacade unchanged; occupySeat passes the type,
 * optional regular booking id and seat list in that order.
 */
package app.booking.repository

import app.booking5.SeatFacade
import app.booking8.SeatInfo

class SeatControllerRepository constructor(
    private val seatControllerDataSource: SeatFacade
) {
    suspend fun releaseSeat() = seatControllerDataSource.releaseSeat()

    suspend fun occupySeat(
        type: String,
        regularBookingId: String?,
        bookingList: List<SeatInfo>
    ) = seatControllerDataSource.occupySeat(type, regularBookingId, bookingList)
}
