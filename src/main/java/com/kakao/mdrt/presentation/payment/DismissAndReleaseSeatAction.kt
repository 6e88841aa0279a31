/*
 * Closes the current dialog by setting it to None, then asks the view model to release the seat.
 */
package com.kakao.mdrt.presentation.payment

import com.kakao.mdrt.presentation.base.DialogState

class DismissAndReleaseSeatAction(private val viewModel: PaymentViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
        viewModel.releaseSeat()
    }
}
