/*
 * Callback that takes a registered card type, closes the current card-management dialog, and then
 * has the main view model navigate to card registration for that type.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard
import app.booking8.toCardRegistrationType
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import app.booking7.Destination
import app.cardmanagement.CardManagementViewModel

class CardRegistrationAction(
        private val viewModel:     CardManagementViewModel,
        private val mainViewModel: MainViewModel,
): (RegisteredCard.RegisteredCardType) -> Unit {
    override fun invoke(cardType: RegisteredCard.RegisteredCardType) {
        // The dialog is cleared before navigating, so its state is already None when the
        // registration destination opens.
        viewModel.setDialog(DialogState.None)
        mainViewModel.executePath(Destination.CardRegistration(type = cardType.toCardRegistrationType()))
    }
}
