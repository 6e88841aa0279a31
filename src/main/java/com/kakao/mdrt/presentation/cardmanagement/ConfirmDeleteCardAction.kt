package com.kakao.mdrt.presentation.cardmanagement

import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

/**
 * dialog must be a CardManagementState2.CardDelete. Any other state makes the cast throw.
 */
class ConfirmDeleteCardAction(
        private val viewModel: CardManagementViewModel,
        private val dialog:    DialogState,
): () -> Unit {
    override fun invoke() {
        // The card is taken from the dialog given at construction, so clearing the shown dialog
        // first does not lose it.
        viewModel.setDialog(DialogState.None)
        viewModel.deleteCard((dialog as CardManagementState2.CardDelete).selectedCard)
    }
}
