package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import app.booking8.BusBookingMockData
import app.booking8.BusStop
import app.booking8.RealTime
import app.booking8.Reservation2
import reservation.ui.ReservationInfoComposables
import ui.appbar.RenbezaAppBars

@Composable
private fun ReservationInfoContent(
    reservation: Reservation2,
    realTime: RealTime?,
    realTimeErrorMessage: String?,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onFifthAction: () -> Unit = {},
    onSixthAction: () -> Unit = {},
    onLongPairAction: (Long, BusStop) -> Unit = { _, _ -> },
    onBooleanAction: (Boolean) -> Unit = {}
) {
    // Items render top to bottom in this fixed order. The caller's list state drives the app bar,
    // so this column must keep using the state it is given rather than making its own.
    LazyColumn(modifier = modifier, state = lazyListState) {
        item { ReservationInfoTextItem(reservation, realTime, realTimeErrorMessage, onBooleanAction) }
        item { ReservationInfoComposables.ReservationInfoDivider() }
        item { ReservationInfoSpacedItem(reservation, onLongPairAction) }
        item { ReservationInfoFreeItem(reservation, onSixthAction) }
        item { ReservationButtonItem(onFifthAction) }
    }
}

// region: scene

@Composable
private fun ReservationInfoScene(
    reservationInfo: ReservationState2.ReservationInfo,
    modifier: Modifier = Modifier,
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {},
    onFifthAction: () -> Unit = {},
    onSixthAction: () -> Unit = {},
    onLongAction: (Long) -> Unit = {},
    onLongPairAction: (Long, BusStop) -> Unit = { _, _ -> },
    onBooleanAction: (Boolean) -> Unit = {}
) {
    // One list state is shared by the top bar and both content variants, so the bar follows
    // whichever list is scrolled.
    val lazyListState = rememberLazyListState()
    // True once the first visible item is scrolled away from its top edge
    val isScrolled by remember { derivedStateOf { lazyListState.firstVisibleItemScrollOffset != 0 } }
    // If the reservation is null, the body draws nothing while the top bar still shows.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = lazyListState,
                content = {
                    ReservationInfoRowContent(
                        isScrolled = isScrolled,
                        reservationInfo = reservationInfo,
                        onThirdAction = onThirdAction,
                        onFourthAction = onFourthAction
                    )
                }
            )
        }
    ) { paddingValues ->
        reservationInfo.reservation?.let {
            // Only the regular variant gets onLongAction. The other variant has no parameter for
            // it, so it is dropped there.
            if (it.isRegular()) {
                RegularReservationInfoContent(
                    it,
                    reservationInfo.realTime,
                    reservationInfo.realTimeErrorMessage,
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    lazyListState,
                    onFifthAction,
                    onSixthAction,
                    onLongAction,
                    onLongPairAction,
                    onBooleanAction
                )
            } else {
                // The scene's modifier goes to the scaffold. The content gets a fresh full-size
                // modifier padded by the scaffold's insets so it does not sit under the top bar.
                ReservationInfoContent(
                    it,
                    reservationInfo.realTime,
                    reservationInfo.realTimeErrorMessage,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    lazyListState = lazyListState,
                    onFifthAction = onFifthAction,
                    onSixthAction = onSixthAction,
                    onLongPairAction = onLongPairAction,
                    onBooleanAction = onBooleanAction
                )
            }
        }
    }
}

// endregion

// region: preview

@Preview
@Composable
private fun ReservationInfoRegularScenePreview() {
    // All callbacks keep their no-op defaults, so the preview reacts to no taps.
    ReservationInfoScene(
        reservationInfo = ReservationState2.ReservationInfo(reservation = BusBookingMockData.regularReservation)
    )
}

@Preview
@Composable
private fun ReservationInfoScenePreview() {
    ReservationInfoScene(
        reservationInfo = ReservationState2.ReservationInfo(reservation = BusBookingMockData.singleReservation)
    )
}

// endregion
