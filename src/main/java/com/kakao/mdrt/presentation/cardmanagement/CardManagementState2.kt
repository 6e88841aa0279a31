/*
 * Sealed set of dialog states, some as singleton objects and some as data classes that carry the
 * registered card, its detail or an alert's values, so a `when` over them must handle every case.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.CardDetail
import app.booking8.RegisteredCard
import com.kakao.mdrt.presentation.base.DialogState

sealed class CardManagementState2 : DialogState() {
    data object CannotDeleteCardAlert : CardManagementState2()
    data class CardDelete(val selectedCard: RegisteredCard) : CardManagementState2()
    data object CardAdd : CardManagementState2()
    data class CardNumberChecking(val registeredCard: RegisteredCard) : CardManagementState2()
    /**
     * Both the selected card and its detail are required, so this state cannot exist without
     * either.
     */
    data class CardNumAllView(
        val selectedCard: RegisteredCard,
        val cardDetail: CardDetail,
    ) : CardManagementState2()

    data class CardRegisterComplete(val registeredCard: RegisteredCard) : CardManagementState2()

    /**
     * Carries the minute count as a plain Int with no range check, together with the action
     * recorded as referrer.
     */
    data class UpcomingBoardingTimeAlert(
        val remainingMinute: Int,
        val referrer: CardManagementAction,
    ) : CardManagementState2()
}
