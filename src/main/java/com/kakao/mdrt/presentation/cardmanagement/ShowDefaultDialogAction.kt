/*
 * Sets the view model's dialog state to DialogState.None, which replaces whichever dialog is
 * currently set.
 */
package com.kakao.mdrt.presentation.cardmanagement

import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

private class ShowDefaultDialogAction(
    private val viewModel: CardManagementViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
