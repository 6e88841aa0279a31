/*
 * Sets the dialog state to None and then sends the dialog's reservation to the payment scene. The
 * dialog must be an AutomaticSeatInfo, or the cast throws ClassCastException.
 */
package com.kakao.mdrt.presentation.reservation

import com.kakao.mdrt.presentation.base.DialogState
import reservation.ui.AutomaticSeatInfo

internal class ConfirmPaymentAction(
    private val viewModel: SelectBoardingTimeViewModel,
    private val dialog: DialogState,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
        viewModel.toPaymentScene((dialog as AutomaticSeatInfo).reservationVo)
    }
}
