/*
 * On invocation it sets DialogState.None on the view model and performs no other work.
 */
package com.kakao.mdrt.presentation.reservation

import com.kakao.mdrt.presentation.base.DialogState

internal class DismissDialogOnlyAction(
    private val viewModel: SelectBoardingTimeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
