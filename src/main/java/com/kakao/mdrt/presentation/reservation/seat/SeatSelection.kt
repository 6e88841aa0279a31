/*
 * Holds the seat-selection screen state as a single booking with its seat grid and counts, a
 * regular booking paged by week, or no selection. The regular variant reads its seat counts from
 * the booking info of the current week. It also builds a month-and-days label for any given week
 * through string resources.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.booking7.BookingRequest
import app.resources8.StringIds
import app.seat.SeatSlot
import app.compose2.stringResourceFormat

sealed class SeatSelection {
    data class SelectSeat(
        val reservationVo: BookingRequest.SingleBooking,
        val seatRow: Int = 5,
        val seatList: List<SeatSlot> = emptyList(),
        val remainSeatsCount: Int = 0,
        val allSeatsCount: Int = 0,
    ) : SeatSelection()

    /** 정기 운행(Regular) reservation — 회차/요일 선택된 상태에서 좌석을 고른다. */
    data class SelectRegularSeat(
        val reservationVo: BookingRequest.RegularBooking,
        val currentWeek: Int = 1,    // 1-based
        val lastWeek: Int = 1,
        val seatRow: Int = 5,
        val seatList: List<SeatSlot> = emptyList(),
    ) : SeatSelection() {
        /**
         * currentWeek is 1-based, so currentWeek 1 reads element 0; a missing list or out-of-range
         * week yields null.
         */
        val remainSeatsCount: Int? = reservationVo.bookingInfoVoList?.getOrNull(currentWeek - 1)?.remainSeatsCount
        val allSeatsCount: Int? = reservationVo.bookingInfoVoList?.getOrNull(currentWeek - 1)?.allSeatsCount

        @Composable
        fun getSelectedWeekDaysString(week: Int): String {
            // week indexes the list directly, without the minus-one offset used for currentWeek.
            val bookings = reservationVo.bookingInfoVoList?.getOrNull(week)?.bookableBuses
            val mdrtBaseMonth = stringResourceFormat(StringIds.mdrt_base_month, "n" to bookings?.firstOrNull()?.runDate?.monthValue.toString())
            // For run dates on the 3rd, 10th and 17th this gives "3, 10, 17", placed before the
            // day suffix.
            val dayElements = bookings?.map { it.runDate.dayOfMonth }?.joinToString(", ")
            val mdrtBaseDay = stringResource(StringIds.mdrt_base_day)
            return "$mdrtBaseMonth $dayElements$mdrtBaseDay"
        }
    }

    data object NoSelection : SeatSelection() {
        override fun toString(): String {
            return "None"
        }
    }
}
