/*
 * Handles the view-number button while the dialog state is CardNumberChecking. It logs a Tiara
 * click event with the card's registration type and the name "view_number". It then sets the
 * dialog to None and calls loadCardNumAllViewDialog with that state's registered card.
 */
package com.kakao.mdrt.presentation.cardmanagement

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking8.RegisteredCard
import app.booking8.toCardRegistrationTypeForTiara
import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

private class ViewNumberRegisteredCardAction(
    private val analyticsAdapter: AnalyticsAdapter,
    private val dialogState: DialogState,
    private val viewModel: CardManagementViewModel,
) : ((RegisteredCard) -> Unit) {
    /**
     * The RegisteredCard argument is unused; the card always comes from dialogState.
     */
    override fun invoke(it: RegisteredCard) {
        // The cast to CardNumberChecking throws if the state differs, and in that case neither
        // dialog call runs.
        analyticsAdapter.logTiara(
            event =
                AnalyticsEvent.TiaraEvent(
                    "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uad50\ud1b5\uce74\ub4dc\ub4f1\ub85d_\ub2e4\uc774\uc5bc\ub85c\uadf8_\ubc84\ud2bc\ud074\ub9ad",
                    customProps =
                        mapOf(
                            "type" to (dialogState as CardManagementState2.CardNumberChecking).registeredCard.toCardRegistrationTypeForTiara(),
                            "name" to "view_number",
                        ),
                ),
        )
        viewModel.setDialog(DialogState.None)
        // This runs after the dialog is cleared, and it passes the same card that was logged
        // above.
        viewModel.loadCardNumAllViewDialog(selectedCard = (dialogState as CardManagementState2.CardNumberChecking).registeredCard)
    }
}
