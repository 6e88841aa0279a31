/*
 * Immutable Mavericks screen state for picking a boarding time, holding the current scene, dialog,
 * navigation event and async request results, from which a loading flag and a card flag are
 * derived.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RegisteredCard
import com.kakao.mdrt.presentation.base.DialogState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.map.util.isLoading

data class SelectBoardingTimeState(
    /** 화면 */
    val scene: BoardingTimeState = BoardingTimeState.None,
    val dialog: DialogState = DialogState.None,
    val action: ReservationNavEvent = ReservationNavEvent.None,
    val loadBookableBusList: Async<BoardingTimeState> = Uninitialized,
    val loadRegularBookingInfoList: Async<BoardingTimeState> = Uninitialized,
    val cardList: Async<List<RegisteredCard>> = Uninitialized,
    /** Action 요청 */
    val asyncAction: Async<ReservationNavEvent> = Uninitialized,
) : MavericksState {
    /**
     * Only the two booking loads and the pending action count toward loading; a card list fetch
     * never does.
     */
    val isLoading = isLoading(
        loadBookableBusList,
        loadRegularBookingInfoList,
        asyncAction,
    )

    /**
     * False until the card request succeeds, because the Async value is null while uninitialized,
     * loading or failed.
     */
    val hasCard = cardList().orEmpty().isNotEmpty()
}
