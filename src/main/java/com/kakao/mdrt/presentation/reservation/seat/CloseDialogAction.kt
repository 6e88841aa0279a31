/*
 * Closes the seat screen's dialog by setting the view model's dialog state to None.
 */
package com.kakao.mdrt.presentation.reservation.seat

import com.kakao.mdrt.presentation.base.DialogState

internal class CloseDialogAction(
    private val viewModel: SelectSeatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
