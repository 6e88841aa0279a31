/*
 * Confirms a changed reservation type: reserves using the dialog's reservation data, then clears
 * the dialog.
 */
package com.kakao.mdrt.presentation.payment

import com.kakao.mdrt.presentation.base.DialogState

class OccupySeatsAndReserveAction(private val viewModel: PaymentViewModel, private val dialog: DialogState) : Function0<Unit> {
    override fun invoke() {
        // The dialog must be ReservationTypeChanged, otherwise the cast throws before the dialog
        // is cleared.
        viewModel.occupySeatsAndReserve((dialog as DialogState.ReservationTypeChanged).reservationVo)
        viewModel.setDialog(DialogState.None)
    }
}
