/*
 * Closed set of cancel states: none, date selection over a reservation's bookings, or cancellation
 * that adds a penalty count, title and optional reason.
 */
package com.kakao.mdrt.presentation.cancel

import app.booking8.BookingInfo
import app.booking8.PenaltyCount
import app.booking8.Reservation2
import kotlinx.collections.immutable.ImmutableList
import app.tiara.model.TiaraReason
import java.time.LocalDate

sealed class CancelState {
    data object None : CancelState()
    data class SelectDate(
        val reservation: Reservation2,
        val bookingList: ImmutableList<BookingInfo>,
    ) : CancelState()

    /**
     * When omitted, currentDate is read from the system clock in the default zone each time an
     * instance is built, and selectedCancelReasonVo is null.
     */
    data class Cancellation(
        val reservation: Reservation2,
        val bookingList: ImmutableList<BookingInfo>,
        val penaltyCount: PenaltyCount,
        val title: String,
        val currentDate: LocalDate = LocalDate.now(),
        val selectedCancelReasonVo: TiaraReason? = null,
    ) : CancelState()
}
