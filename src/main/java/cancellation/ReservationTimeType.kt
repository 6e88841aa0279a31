package cancellation

import app.booking8.BookingStatus
import app.booking8.Reservation2
import java.time.LocalDateTime

object ReservationTimeType {
    const val advanceReserve = "advance_reserve"
    const val normalReserve = "normal_reserve"

    // Classifies the reservation by its state and by how close the estimated pickup is to now
    fun getTimeType(reservation: Reservation2): String {
        val time = LocalDateTime.now()
        // REQUEST status wins over the time check. Otherwise the result depends on whether three
        // hours before pickup has already passed on the device clock.
        val type = if (reservation.status == BookingStatus.REQUEST) {
            "reservation_received"
        } else if (reservation.estimateGetOnTime.minusHours(3L)
                .isBefore(time)
        ) {
            "beyond_3hours"
        } else {
            "within_3hours"
        }

        return type
    }
}
