/*
 * Immutable Mavericks state for the card management screen, keeping the navigation args, the open
 * dialog and async results for the card list, full-number view, deletion and the
 * upcoming-boardings lookups before deleting or registering.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking7.Destination
import app.booking8.CardDetail
import app.booking8.RegisteredCard
import app.booking8.UpcomingBoardings
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.map.util.isLoading
import okhttp3.ResponseBody
import com.kakao.mdrt.presentation.base.DialogState

data class CardManagementState(
    val args: Destination.CardManagement,
    val cardList: Async<List<RegisteredCard>> = Uninitialized,
    val cardNumAllView: Async<Pair<RegisteredCard, CardDetail>> = Uninitialized,
    val deleteCard: Async<ResponseBody> = Uninitialized,
    val beforeDeleteCard: Async<Pair<RegisteredCard, UpcomingBoardings>> = Uninitialized,
    val beforeRegisterCard: Async<UpcomingBoardings> = Uninitialized,
    val dialog: DialogState = DialogState.None,
) : MavericksState {
    /**
     * Only the list, full-number and delete loads feed this flag, so neither upcoming-boardings
     * lookup changes it.
     */
    val isLoading: Boolean = isLoading(cardList, cardNumAllView, deleteCard)
}
