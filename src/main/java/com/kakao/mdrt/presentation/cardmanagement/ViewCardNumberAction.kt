/*
 * Card callback that passes the received card to the view model's loadCardNumAllViewDialog as the
 * selected card; it keeps no state of its own.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard
import app.cardmanagement.CardManagementViewModel

class ViewCardNumberAction(
        private val viewModel: CardManagementViewModel,
): (RegisteredCard) -> Unit {
    override fun invoke(card: RegisteredCard) {
        viewModel.loadCardNumAllViewDialog(selectedCard = card)
    }
}
