/*
 * Lists the bookable buses, or the regular runs, for the request held by
 * SelectBoardingTimeViewModel and sends the chosen one on to seat selection. One effect asks the
 * view model to load a list while the scene's list is still null, and the LazyColumn draws rows
 * from whatever list the scene holds. A tap copies the scene's reservationVo with the chosen bus
 * or run and navigates through MainViewModel.executePath. A second effect handles one-shot
 * actions, either navigating to payment or passing a failure to handleException, and then resets
 * the action to None.
 */
package com.kakao.mdrt.presentation.reservation

import analytics2.AnalyticsAdapter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.Destination
import app.booking8.toRegularBookingInfoVoList
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import java.time.format.DateTimeFormatter
import reservation.ui.ReserveTypes
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The pattern uses a 24-hour clock with two-digit hours and minutes, so 7:05 in the evening reads
 * 19:05.
 */
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

/**
 * The buses of the chosen day (or the regular runs of the chosen dates) between the two stops;
 * a bus, or a regular run, goes on to its seat choice. Each list is loaded once its scene has none yet.
 */
@Composable
fun SelectBoardingTimeScreen(
    mainViewModel: MainViewModel,
    selectBoardingTimeViewModel: SelectBoardingTimeViewModel,
    koinDependency: AnalyticsAdapter,
    reserveTypes: ReserveTypes,
    handleException: (Throwable) -> Unit,
    popBackStack: () -> Unit,
) {
    val state = selectBoardingTimeViewModel.collectAsState().value
    val scene = state.scene

    // Keyed on the scene, so the effect reruns each time the scene changes. Only a null list
    // triggers a load; a loaded list, even an empty one, is never requested again, so the scene
    // update that stores the result cannot start a loop.
    LaunchedEffect(scene) {
        when (scene) {
            is BoardingTimeState.SelectBoardingTime ->
                if (scene.bookableBusList == null) selectBoardingTimeViewModel.loadBookableBusList(scene)
            is BoardingTimeState.SelectRegularBoardingTime ->
                if (scene.regularBookingInfoList == null) selectBoardingTimeViewModel.loadRegularBookingInfoList(scene)
            // Before a scene exists there is nothing to load.
            BoardingTimeState.None -> Unit
        }
    }

    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    IconButton(onClick = { popBackStack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = stringResource(StringIds.mdrt_select_boarding_time_title),
            )
        },
        content = { paddingValues ->
            LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                when (scene) {
                    is BoardingTimeState.SelectBoardingTime -> {
                        val buses = scene.bookableBusList.orEmpty()
                        // A null list means the load has not finished, so neither rows nor the
                        // empty message show. Only a loaded empty list shows the empty text.
                        if (scene.bookableBusList != null && buses.isEmpty()) {
                            item { EmptyText(stringResource(StringIds.mdrt_select_boarding_time_empty_desc)) }
                        }
                        // Each row's tap copies the request with that bus as bookableBus, leaving
                        // the scene itself unchanged.
                        items(buses) { bus ->
                            TimeRow(
                                time = "${bus.estimateGetOnTime.format(timeFormat)} - ${bus.estimateGetOffTime.format(timeFormat)}",
                                detail = "${bus.busName}  ${bus.remainSeatsCount}/${bus.allSeatsCount}",
                                onClick = {
                                    mainViewModel.executePath(
                                        Destination.SelectSeat(scene.reservationVo.copy(bookableBus = bus))
                                    )
                                }
                            )
                        }
                    }

                    is BoardingTimeState.SelectRegularBoardingTime -> {
                        val infos = scene.regularBookingInfoList.orEmpty()
                        // Same loading rule as the bus list: null shows nothing, and a loaded
                        // empty list shows the regular-booking empty text.
                        if (scene.regularBookingInfoList != null && infos.isEmpty()) {
                            item { EmptyText(stringResource(StringIds.mdrt_select_boarding_time_regular_empty_desc)) }
                        }
                        // Every regular row shows the same fixed label instead of a bus name and
                        // seat count, because a run has no single bus.
                        items(infos) { info ->
                            TimeRow(
                                time = "${info.estimateGetOnTime.format(timeFormat)} - ${info.estimateGetOffTime.format(timeFormat)}",
                                detail = stringResource(StringIds.mdrt_select_boarding_time_regular_reservation),
                                onClick = {
                                    // The run's buses go to the seat choice week by week.
                                    mainViewModel.executePath(
                                        Destination.SelectSeat(
                                            scene.reservationVo.copy(
                                                regularBookingId = info.regularBookingId,
                                                bookingInfoVoList = info.toRegularBookingInfoVoList(),
                                                estimateGetOnTime = info.estimateGetOnTime,
                                                estimateGetOffTime = info.estimateGetOffTime,
                                                minEstimateGetOnTime = info.minEstimateGetOnTime,
                                                maxEstimateGetOnTime = info.maxEstimateGetOnTime,
                                                minEstimateGetOffTime = info.minEstimateGetOffTime,
                                                maxEstimateGetOffTime = info.maxEstimateGetOffTime,
                                                routeType = info.routeType,
                                            )
                                        )
                                    )
                                }
                            )
                        }
                    }

                    // No scene yields an empty list.
                    BoardingTimeState.None -> Unit
                }
            }
        }
    )

    // Closing the dialog sets it to None in the view model, which is what hides it.
    BaseDialogHandler(
        baseDialog = state.dialog,
        onClose = { selectBoardingTimeViewModel.setDialog(DialogState.None) }
    )

    // Keyed on the action. Payment gets the request and the number of screens to pop, while Fail
    // goes to handleException. None returns before the reset, so the reset runs only after a real
    // action.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is ReservationNavEvent.ToPaymentScene ->
                mainViewModel.executePath(Destination.Payment(action.reservationVo, action.popBackStackCount))
            is ReservationNavEvent.Fail -> handleException(action.throwable)
            ReservationNavEvent.None -> return@LaunchedEffect
        }
        // Without this reset the same action would stay in state and be handled again whenever the
        // effect restarted with that value.
        selectBoardingTimeViewModel.setAction(ReservationNavEvent.None)
    }
}

@Composable
private fun TimeRow(time: String, detail: String, onClick: () -> Unit) {
    // Padding follows clickable, so the whole padded row, not just the text, responds to taps.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 16.dp)) {
        Text(text = time, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.title2)
        Text(text = detail, color = RenbezaTheme.colors.neutral3)
    }
}

@Composable
private fun EmptyText(text: String) {
    // A plain message line, added as a single list item when a loaded list is empty.
    Text(modifier = Modifier.padding(20.dp), text = text, color = RenbezaTheme.colors.neutral3)
}
