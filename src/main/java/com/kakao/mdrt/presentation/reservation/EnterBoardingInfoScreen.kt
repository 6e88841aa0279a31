/*
 * Renders the boarding-info form for the scene held by EnterBoardingInfoViewModel and turns its
 * taps into navigation. The single and regular scenes are mapped onto one shared
 * BoardingInfoContent, and before each move to the date, stop or boarding-time screen, requestOf
 * builds a BookingRequest that carries the scene's current route. Rider and direction changes go
 * back to the view model as a copied scene rather than being held locally. Dialogs come from
 * state.dialog, and a failure action is handed to onError once and then reset to none.
 */
package com.kakao.mdrt.presentation.reservation

import analytics2.AnalyticsAdapter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import app.booking7.Destination
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import reservation.ui.RouteNameFormatter
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Boarding info of a route: its direction, the date(s), the two stops and the riders; the dates
 * and stops are picked on their own screens, which come back here with the filled booking. Find
 * goes on to the boarding times once dates and both stops are set.
 */
@Composable
fun EnterBoardingInfoScreen(
    mainViewModel: MainViewModel,
    navigator: AnalyticsAdapter,
    routeNameFormatter: RouteNameFormatter,
    viewModel: EnterBoardingInfoViewModel,
    onNavigateBack: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // collectAsState recomposes the screen on every state change, so the bottom bar, the content
    // and the request are rebuilt from the latest scene each time.
    val state = viewModel.collectAsState().value
    val scene = state.scene

    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    IconButton(onClick = { onNavigateBack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = "",
            )
        },
        bottomBar = {
            val request = requestOf(scene)
            RenbezaButtons.BusinessH52(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = when (request) {
                    is BookingRequest.SingleBooking ->
                        request.date != null && request.getOnBusStop != null && request.getOffBusStop != null
                    is BookingRequest.RegularBooking -> request.isValidFindBoardingTime()
                    // With no scene there is no request, so Find stays disabled and its click does
                    // nothing. A single booking needs a date and both stops, so a date with only
                    // the boarding stop still disables it. A regular booking leaves the decision
                    // to the request's own isValidFindBoardingTime check.
                    null -> false
                },
                onClick = { request?.let { mainViewModel.executePath(Destination.SelectBoardingTime(it)) } },
                content = { Text(text = stringResource(StringIds.mdrt_enter_boarding_info_find_btn)) }
            )
        },
        content = { paddingValues ->
            when (scene) {
                is EnterBoardingState.EnterBoardingInfo -> BoardingInfoContent(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    title = scene.regionTitle,
                    routeName = routeNameFormatter.getRouteName(scene.routeUpDirection, scene.routeDownDirection, scene.isWeekEnd),
                    stops = "${scene.busStopNameOnStart} - ${scene.busStopNameOnEnd}",
                    upName = scene.routeUpDirection.directionName,
                    downName = scene.routeDownDirection.directionName,
                    onUp = { viewModel.onDirectionChanged(scene, scene.routeUpDirection.routeId) },
                    onDown = { viewModel.onDirectionChanged(scene, scene.routeDownDirection.routeId) },
                    dateText = scene.reservationVo.date?.toString(),
                    getOn = scene.reservationVo.getOnBusStop?.busStopName,
                    getOff = scene.reservationVo.getOffBusStop?.busStopName,
                    riders = Triple(scene.reservationVo.numberOfAdults, scene.reservationVo.numberOfTeenagers, scene.reservationVo.numberOfChildren),
                    onRiders = { a, t, c ->
                        viewModel.setScene(scene.copy(reservationVo = scene.reservationVo.copy(numberOfAdults = a, numberOfTeenagers = t, numberOfChildren = c)))
                    },
                    onDateClick = { requestOf(scene)?.let { mainViewModel.executePath(Destination.SelectDate(it)) } },
                    onBusStopClick = { requestOf(scene)?.let { mainViewModel.executePath(Destination.SelectBusStop(it)) } },
                )

                is EnterBoardingState.EnterRegularBoardingInfo -> BoardingInfoContent(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    title = scene.regionTitle,
                    routeName = routeNameFormatter.getRouteName(scene.routeUpDirection, scene.routeDownDirection, scene.isWeekEnd),
                    stops = "${scene.busStopNameOnStart} - ${scene.busStopNameOnEnd}",
                    upName = scene.routeUpDirection.directionName,
                    downName = scene.routeDownDirection.directionName,
                    onUp = { viewModel.onDirectionChanged(scene, scene.routeUpDirection.routeId) },
                    onDown = { viewModel.onDirectionChanged(scene, scene.routeDownDirection.routeId) },
                    dateText = scene.reservationVo.dateList?.takeIf { it.isNotEmpty() }?.joinToString(", "),
                    getOn = scene.reservationVo.getOnBusStop?.busStopName,
                    getOff = scene.reservationVo.getOffBusStop?.busStopName,
                    riders = Triple(scene.reservationVo.numberOfAdults, scene.reservationVo.numberOfTeenagers, scene.reservationVo.numberOfChildren),
                    onRiders = { a, t, c ->
                        viewModel.setScene(scene.copy(reservationVo = scene.reservationVo.copy(numberOfAdults = a, numberOfTeenagers = t, numberOfChildren = c)))
                    },
                    onDateClick = { requestOf(scene)?.let { mainViewModel.executePath(Destination.SelectDate(it)) } },
                    onBusStopClick = { requestOf(scene)?.let { mainViewModel.executePath(Destination.SelectBusStop(it)) } },
                )

                // Until the view model supplies a real scene, the content area stays empty while
                // the app bar and the disabled Find button still show.
                EnterBoardingState.EnterBoardingNone -> Unit
            }
        }
    )

    // Closing sets the dialog state to None, which is what stops the handler from showing it on
    // the next composition.
    BaseDialogHandler(baseDialog = state.dialog, onClose = { viewModel.setDialog(DialogState.None) })

    // Keyed on the action, so the effect restarts whenever the action changes. Fail is passed to
    // onError and then reset. The reset changes the key, and the rerun sees None and returns at
    // once.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is ReservationResultState.ReservationResultFail -> onError(action.throwable)
            ReservationResultState.ReservationResultNone -> return@LaunchedEffect
        }
        // Without this reset the failure would stay in state and be delivered again whenever the
        // effect restarted with the same value, for example when the screen re-enters composition.
        viewModel.setAction(ReservationResultState.ReservationResultNone)
    }
}

/** The scene's booking on the scene's route (a direction change moves the route only in the scene). */
private fun requestOf(scene: EnterBoardingState): BookingRequest? = when (scene) {
    is EnterBoardingState.EnterBoardingInfo -> scene.reservationVo.copy(routeId = scene.routeId)
    is EnterBoardingState.EnterRegularBoardingInfo -> scene.reservationVo.copy(routeId = scene.routeId)
    // Callers use the null with ?.let, so taps on date, stops or Find are ignored before a scene
    // exists.
    EnterBoardingState.EnterBoardingNone -> null
}

/**
 * Shared body for both scene kinds, which differ only in how the date text is built. A null
 * dateText shows the date prompt. The stops row shows the all-stops prompt unless both stop names
 * are present. Every RiderRow gets the total of all three counts so it can refuse to remove the
 * last rider.
 */
@Composable
private fun BoardingInfoContent(
    modifier: Modifier,
    title: String,
    routeName: String,
    stops: String,
    upName: String,
    downName: String,
    onUp: () -> Unit,
    onDown: () -> Unit,
    dateText: String?,
    getOn: String?,
    getOff: String?,
    riders: Triple<Int, Int, Int>,
    onRiders: (Int, Int, Int) -> Unit,
    onDateClick: () -> Unit,
    onBusStopClick: () -> Unit,
) {
    // The scroll modifier comes before the horizontal padding, so the padding sits inside the
    // scrolling content and scrolls with it.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = title, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.title2)
        Text(text = routeName, color = RenbezaTheme.colors.neutral3)
        Text(text = stops, color = RenbezaTheme.colors.neutral3)
        // The two buttons pass their own direction's route id to the view model. Which direction
        // is current is not shown here; it lives only in the scene's routeId.
        Row {
            TextButton(onClick = onUp) { Text(text = upName) }
            TextButton(onClick = onDown) { Text(text = downName) }
        }
        Text(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onDateClick).padding(vertical = 12.dp),
            text = dateText ?: stringResource(StringIds.mdrt_enter_boarding_info_date_select_btn),
            color = RenbezaTheme.colors.neutral1
        )
        // Both names must be set for the pair to show. With only a boarding stop picked, the
        // prompt is still shown.
        Text(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onBusStopClick).padding(vertical = 12.dp),
            text = if (getOn != null && getOff != null) "$getOn - $getOff"
            else stringResource(StringIds.mdrt_enter_boarding_info_all_bus_stop_btn),
            color = RenbezaTheme.colors.neutral1
        )
        // The Triple's order is adults, teenagers, children, matching the order the scene builds
        // it in and the order onRiders expects.
        val (adults, teens, kids) = riders
        // Each row replaces only its own count and passes the other two through unchanged. The
        // total is the same sum for all three rows. For example, with 1 adult, 0 teens and 0 kids
        // the total is 1, so the adult minus button is disabled.
        RiderRow(stringResource(StringIds.mdrt_enter_boarding_info_adult), adults, adults + teens + kids) { onRiders(it, teens, kids) }
        RiderRow(stringResource(StringIds.mdrt_enter_boarding_info_young), teens, adults + teens + kids) { onRiders(adults, it, kids) }
        RiderRow(stringResource(StringIds.mdrt_enter_boarding_info_kid), kids, adults + teens + kids) { onRiders(adults, teens, it) }
    }
}

/** One kind of rider; the last rider of the booking can't be taken away. */
@Composable
private fun RiderRow(label: String, count: Int, total: Int, onCount: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(modifier = Modifier.weight(1f), text = label, color = RenbezaTheme.colors.neutral1)
        // Minus needs a rider of this kind and at least one other rider in the booking. With 1
        // adult and 1 teen the total is 2, so either can be removed. After one is removed the
        // total is 1, and the remaining minus is disabled. Plus has no upper bound here.
        TextButton(enabled = count > 0 && total > 1, onClick = { onCount(count - 1) }) { Text(text = "-") }
        Text(text = count.toString(), color = RenbezaTheme.colors.neutral1)
        TextButton(onClick = { onCount(count + 1) }) { Text(text = "+") }
    }
}
