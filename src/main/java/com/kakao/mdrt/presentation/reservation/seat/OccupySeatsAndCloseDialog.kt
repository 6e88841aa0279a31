/*
 * Occupies seats from a ReservationTypeChanged dialog's reservation, then clears the dialog to
 * None.
 */
package com.kakao.mdrt.presentation.reservation.seat

import com.kakao.mdrt.presentation.base.DialogState

internal class OccupySeatsAndCloseDialog(
    private val viewModel: SelectSeatViewModel,
    private val dialog: DialogState
) : () -> Unit {
    override fun invoke() {
        // The captured dialog must be a ReservationTypeChanged, or this cast throws
        // ClassCastException.
        viewModel.occupySeatsFromReservationTypeChangedDialog((dialog as DialogState.ReservationTypeChanged).reservationVo)
        viewModel.setDialog(DialogState.None)
    }
}
