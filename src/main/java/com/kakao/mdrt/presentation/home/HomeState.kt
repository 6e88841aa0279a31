package com.kakao.mdrt.presentation.home

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import app.booking8.CardCount
import welladex.Notice
import app.booking8.RegularStatus
import welladex.Reservation
import app.booking8.Route
import app.booking8.ShouldUpdate
import com.kakao.mdrt.presentation.base.DialogState
import queue.ReleaseSeat

/**
 * isLoading is set once per instance, and each copy() recomputes it from the response fields. A
 * new b_2 field affects isLoading only if it is added to that check. A fresh instance starts on
 * Scene.Content with no dialog and no navigation action.
 */
data class HomeState(
    val scene: Scene = Scene.Content(),
    val dialog: DialogState = DialogState.None,
    val action: HomeNavigationAction = HomeNavigationAction.None,
    val noticesResponse: b_2<List<Notice>> = d0_2,
    val routesResponse: b_2<List<Route>> = d0_2,
    val reservationListResponse: b_2<List<Reservation>> = d0_2,
    val asyncHomeAction: b_2<HomeNavigationAction> = d0_2,
    val shouldUpdateResponse: b_2<ShouldUpdate> = d0_2,
    val loadRegularReservationInfoDialog: b_2<DialogState> = d0_2,
    val deleteExpireQueueJoin: b_2<ReleaseSeat> = d0_2,
    val cardCountResponse: b_2<Pair<CardCount, Boolean>> = d0_2,
    val regularReservationResponse: b_2<Pair<Route, RegularStatus>> = d0_2,
) : u_2 {
    // cardCountResponse and regularReservationResponse do not count as loading
    val isLoading: Boolean = noticesResponse is i_2<*> ||
        routesResponse is i_2<*> ||
        reservationListResponse is i_2<*> ||
        asyncHomeAction is i_2<*> ||
        shouldUpdateResponse is i_2<*> ||
        loadRegularReservationInfoDialog is i_2<*> ||
        deleteExpireQueueJoin is i_2<*>
}
