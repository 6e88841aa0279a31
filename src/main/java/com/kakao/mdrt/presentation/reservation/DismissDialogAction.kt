/*
 * Each invocation sets the boarding-time view model's dialog state to DialogState.None.
 */
package com.kakao.mdrt.presentation.reservation

import com.kakao.mdrt.presentation.base.DialogState

internal class DismissDialogAction(
    private val viewModel: SelectBoardingTimeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
