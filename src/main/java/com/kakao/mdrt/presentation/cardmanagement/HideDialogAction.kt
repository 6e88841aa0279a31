/*
 * No-argument callback that hides the card-management dialog by resetting the view model's dialog
 * state to None.
 */
package com.kakao.mdrt.presentation.cardmanagement

import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

class HideDialogAction(
        private val viewModel: CardManagementViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
