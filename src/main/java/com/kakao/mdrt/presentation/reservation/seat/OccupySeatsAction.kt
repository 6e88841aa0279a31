/*
 * Hands the reservation carried by the given dialog to the view model's occupySeats; the dialog
 * must be an AutoSeatAssign, or the cast throws ClassCastException.
 */
package com.kakao.mdrt.presentation.reservation.seat

import com.kakao.mdrt.presentation.base.DialogState
import presentation.reservation.seat.AutoSeatAssign

internal class OccupySeatsAction(
    private val viewModel: SelectSeatViewModel,
    private val dialog: DialogState
) : () -> Unit {
    override fun invoke() {
        viewModel.occupySeats((dialog as AutoSeatAssign).reservationVo)
    }
}
