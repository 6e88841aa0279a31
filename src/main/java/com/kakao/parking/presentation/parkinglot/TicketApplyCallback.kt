package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.domain.model.Ticket
import fragmentext.toast
import resources.StringResources
import uistate.PointApplyResult

internal class TicketApplyCallback(
    private val fragment: ParkingLotFragment,
    private val ticket: Ticket
) : (PointApplyResult) -> Unit {
    override fun invoke(it: PointApplyResult) {
        // The reservation goes ahead whether or not points were applied; the toast appears only
        // when they were.
        fragment.reserveTicket(ticket)
        if (it.isPointApplied) {
            toast(fragment, StringResources.parking_point_apply_toast)
        }
    }
}
