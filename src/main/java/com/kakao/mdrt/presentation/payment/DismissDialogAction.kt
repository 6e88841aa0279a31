/*
 * Closes whatever dialog the view model holds by setting its state to None.
 */
package com.kakao.mdrt.presentation.payment

import com.kakao.mdrt.presentation.base.DialogState

class DismissDialogAction(private val viewModel: PaymentViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
