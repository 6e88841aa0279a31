package com.kakao.mdrt.presentation.cardmanagement

import app.booking7.Destination
import model.CardDetail
import app.booking8.RegisteredCard
import app.booking8.UpcomingBoardings
import mavericks.Async
import app.mavericks.UiState
import app.mavericks.Uninitialized
import util.isLoading
import result.ReleaseSeatResult
import com.kakao.mdrt.presentation.base.DialogState

data class CardManagementState(
    val args: Destination.CardManagement,
    val cardList: Async<List<RegisteredCard>> = Uninitialized,
    val cardNumAllView: Async<Pair<RegisteredCard, CardDetail>> = Uninitialized,
    val deleteCard: Async<ReleaseSeatResult> = Uninitialized,
    val beforeDeleteCard: Async<Pair<RegisteredCard, UpcomingBoardings>> = Uninitialized,
    val beforeRegisterCard: Async<UpcomingBoardings> = Uninitialized,
    val dialog: DialogState = DialogState.None,
) : UiState {
    /**
     * Recomputed on each copy(). The beforeDeleteCard and beforeRegisterCard requests do not count
     * as loading.
     */
    val isLoading: Boolean = isLoading(cardList, cardNumAllView, deleteCard)
}
