/*
 * Callback that receives a card and asks the view model to load the card-delete dialog with that
 * card selected.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard
import app.cardmanagement.CardManagementViewModel

class DeleteCardAction(
        private val viewModel: CardManagementViewModel,
): (RegisteredCard) -> Unit {
    override fun invoke(card: RegisteredCard) {
        viewModel.loadCardDeleteDialog(selectedCard = card)
    }
}
