/*
 * Dismiss callback that clears the card-management dialog by setting the view model's dialog state
 * to None.
 */
package com.kakao.mdrt.presentation.cardmanagement

import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

class DismissDialogAction(
        private val viewModel: CardManagementViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.setDialog(DialogState.None)
    }
}
