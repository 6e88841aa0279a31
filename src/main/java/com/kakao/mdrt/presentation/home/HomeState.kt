package com.kakao.mdrt.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import app.booking8.CardCount
import app.booking8.Notice2
import app.booking8.RegularStatus
import app.booking8.Reservation2
import app.booking8.Route
import app.booking8.ShouldUpdate
import com.kakao.mdrt.presentation.base.DialogState
import okhttp3.ResponseBody

/**
 * isLoading is set once per instance, and each copy() recomputes it from the response fields. A
 * new Async field affects isLoading only if it is added to that check. A fresh instance starts on
 * HomeState2.Content2 with no dialog and no navigation action.
 */
data class HomeState(
    val scene: HomeState2 = HomeState2.Content2(),
    val dialog: DialogState = DialogState.None,
    val action: HomeNavigation = HomeNavigation.None,
    val noticesResponse: Async<List<Notice2>> = Uninitialized,
    val routesResponse: Async<List<Route>> = Uninitialized,
    val reservationListResponse: Async<List<Reservation2>> = Uninitialized,
    val asyncHomeAction: Async<HomeNavigation> = Uninitialized,
    val shouldUpdateResponse: Async<ShouldUpdate> = Uninitialized,
    val loadRegularReservationInfoDialog: Async<DialogState> = Uninitialized,
    val deleteExpireQueueJoin: Async<ResponseBody> = Uninitialized,
    val cardCountResponse: Async<Pair<CardCount, Boolean>> = Uninitialized,
    val regularReservationResponse: Async<Pair<Route, RegularStatus>> = Uninitialized,
) : MavericksState {
    // cardCountResponse and regularReservationResponse do not count as loading
    val isLoading: Boolean = noticesResponse is Loading<*> ||
        routesResponse is Loading<*> ||
        reservationListResponse is Loading<*> ||
        asyncHomeAction is Loading<*> ||
        shouldUpdateResponse is Loading<*> ||
        loadRegularReservationInfoDialog is Loading<*> ||
        deleteExpireQueueJoin is Loading<*>
}
