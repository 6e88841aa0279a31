/*
 * Labels a booking by how its estimated get-on time compares with three hours from now. It handles
 * both single and regular bookings in the same way. The comparison uses the device's current local
 * time.
 */
package presentation.payment.compose

import app.booking7.BookingRequest
import java.time.LocalDateTime

object ReservationTimeClassifier {
    const val RESERVED = "reserved"
    const val FAILED= "failed"
    const val ADVANCE_RESERVE= "advance_reserve"
    const val NORMAL_RESERVE= "normal_reserve"

    // A missing get-on time counts as "within_3hours".
    fun getTimeType(reservationVo: BookingRequest): String {
        val nowTime = LocalDateTime.now()
        return when (reservationVo) {
            is BookingRequest.SingleBooking -> {
                val getOnTime = reservationVo.bookableBus?.estimateGetOnTime
                // The label is "beyond_3hours" when get-on minus three hours is before now. With
                // now 10:00, get-on 12:00 gives 09:00, so "beyond_3hours". Get-on 14:00 gives
                // 11:00, so "within_3hours".
                if (getOnTime?.minusHours(3)?.isBefore(nowTime) == true) "beyond_3hours"
                else "within_3hours"
            }

            is BookingRequest.RegularBooking -> {
                val getOnTime = reservationVo.estimateGetOnTime
                if (getOnTime?.minusHours(3)?.isBefore(nowTime) == true) "beyond_3hours"
                else "within_3hours"
            }
        }
    }
}
