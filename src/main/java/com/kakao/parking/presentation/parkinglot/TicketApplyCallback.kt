/*
 * Handles a payment result for a ticket: it reserves the ticket, then shows a toast when points
 * were applied.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.domain.model.Ticket
import app.util.toast
import com.kakao.parking.delegates.payment.v2.model.PaymentData as PointApplyResult
import com.kakao.parking.delegates.payment.v2.model.isPointApplied
import com.kakao.taxi.R.string as StringResources

internal class TicketApplyCallback(
    private val fragment: ParkingLotFragment,
    private val ticket: Ticket
) : (PointApplyResult) -> Unit {
    override fun invoke(it: PointApplyResult) {
        // The ticket is reserved whatever the result, and the point flag only decides whether the
        // toast appears.
        fragment.reserveTicket(ticket)
        if (it.isPointApplied) {
            toast(fragment.requireContext(), StringResources.parking_point_apply_toast)
        }
    }
}
