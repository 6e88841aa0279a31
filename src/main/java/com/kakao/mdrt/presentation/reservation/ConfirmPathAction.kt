/*
 * Sets the boarding-time dialog state to None and then asks the main view model to navigate to
 * card management.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.Destination
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel

internal class ConfirmPathAction(
    private val viewModel: SelectBoardingTimeViewModel,
    private val mainViewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
        mainViewModel.executePath(Destination.CardManagement)
    }
}
