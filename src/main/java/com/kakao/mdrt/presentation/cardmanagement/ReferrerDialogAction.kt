/*
 * Reads the referrer from an UpcomingBoardingTimeAlert dialog state and switches the view model's
 * dialog to CardAdd for a registration referrer, or to CardDelete for a deletion referrer.
 */
package com.kakao.mdrt.presentation.cardmanagement

import com.kakao.mdrt.presentation.base.DialogState
import app.cardmanagement.CardManagementViewModel

private class ReferrerDialogAction(
    private val dialogState: DialogState,
    private val viewModel: CardManagementViewModel,
) : (() -> Unit) {
    override fun invoke() {
        // If dialogState is not an UpcomingBoardingTimeAlert, the cast throws ClassCastException
        // and no dialog is set.
        val referrer = (dialogState as CardManagementState2.UpcomingBoardingTimeAlert).referrer
        when (referrer) {
            is CardManagementAction.Registration -> {
                viewModel.setDialog(CardManagementState2.CardAdd)
            }

            is CardManagementAction.Deletion -> {
                // The deletion referrer carries the selected card, which is passed unchanged into
                // CardDelete.
                viewModel.setDialog(CardManagementState2.CardDelete(
                    selectedCard = referrer.selectedCard,
                ))
            }
        }
    }
}
