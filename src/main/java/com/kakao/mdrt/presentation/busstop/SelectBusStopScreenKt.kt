/*
 * Drives a two-step bus-stop choice for a reservation: first a boarding stop, then an alighting
 * stop, in a normal pair of scenes and a regular pair. SelectBusStopScreen reads the view-model
 * state and picks one scene composable from its scene value. Each scene keeps its own pending
 * selection and, on confirm, returns the chosen stop. The screen then either copies the stop into
 * reservationVo and calls setScene to move to the next scene, or navigates through
 * mainViewModel.executePath. Map buttons log an analytics event and open a map destination when
 * the reservation has a routeId. The dialog and failure action from the same state are handled
 * after the scene.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.busstop.BusStopReserveTypes
import ui.appbar.RenbezaAppBars
import renbeza.button.RenbezaButtons
import com.kakao.taxi.R
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import com.kakao.taxi.ui.compose.LifecycleEvent
import app.booking8.BusStop
import app.booking8.BusBookingMockData
import app.booking7.Destination
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Entry composable. It turns the current BusStopSelection scene into one of four scene composables
 * and wires their callbacks to view-model calls, analytics logging and navigation. A confirmed
 * boarding stop stays inside this screen as a scene change. A confirmed alighting stop leaves it
 * through EnterBoardingInfo, and popBackStack leaves it entirely. onError has a no-op default, so
 * callers that omit it silently drop routeId and selection failures.
 */
@Composable
fun SelectBusStopScreen(
    mainViewModel: MainViewModel,
    selectBusStopViewModel: BusStopSelectViewModel,
    analyticsAdapter: AnalyticsAdapter,
    tiaraMetaData: BusStopReserveTypes,
    popBackStack: () -> Unit,
    onError: (Throwable) -> Unit = {},
) {
    // Reading the collected state here recomposes the whole screen whenever any part of the
    // view-model state changes: scene, dialog or action.
    val state = selectBusStopViewModel.collectAsState().value
    // The scene decides which composable is shown; any scene type not matched below renders
    // nothing, though the dialog handler and failure effect after this block still run.
    when (val scene = state.scene) {
        is BusStopSelection.Departure -> {
            // On every resume the bus-stop list is requested again, so the scene's busStops can
            // refresh after returning from the map screen that onMapClick opens.
            LifecycleEvent(onResume = { selectBusStopViewModel.fetchBusStopList() })
            // Confirming a boarding stop does not navigate; it swaps the scene to Destination with
            // a copy of reservationVo whose getOnBusStop is the chosen stop, so all other
            // reservation fields carry over.
            DepartureScene(
                scene = scene,
                onBack = popBackStack,
                onBusStopClick = { busStop ->
                    selectBusStopViewModel.setScene(
                        BusStopSelection.Destination(
                            scene.reservationVo.copy(getOnBusStop = busStop),
                        ),
                    )
                },
                onMapClick = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc9c0\ub3c4\ubcf4\uae30",
                            customProps = mapOf("type" to "normal_reserve", "name" to "boarding_stop"),
                        ),
                    )
                    val type = scene.reservationVo.type
                    val routeId = scene.reservationVo.routeId
                    if (routeId != null) {
                        // Only the normal branches pass the reservation date to the map
                        // destination; the regular branches below call BusStopMap without it.
                        val date = scene.reservationVo.date
                        mainViewModel.executePath(Destination.BusStopMap(routeId, busStop, null, type, date = date))
                    } else {
                        // Without a routeId the map cannot be opened, so the click produces an
                        // IllegalStateException with no message through onError and no navigation
                        // happens.
                        onError(IllegalStateException())
                    }
                },
                onError = { onError(it) },
            )
        }

        is BusStopSelection.Destination -> {
            // System back in the destination step returns to the departure step instead of leaving
            // the screen. The reservationVo passed back still holds getOnBusStop, so
            // DepartureScene starts with the earlier boarding choice selected.
            BackHandler {
                selectBusStopViewModel.setScene(BusStopSelection.Departure(scene.reservationVo))
            }
            LifecycleEvent(onResume = { selectBusStopViewModel.fetchBusStopList() })
            // onBack mirrors the BackHandler above, while onClose leaves the whole flow.
            // onComplete logs the completion event, then navigates with getOffBusStop filled in;
            // the reservation carries both stops at that point.
            DestinationScene(
                scene = scene,
                onBack = {
                    selectBusStopViewModel.setScene(BusStopSelection.Departure(scene.reservationVo))
                },
                onComplete = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc644\ub8cc",
                            customProps = mapOf("type" to "normal_reserve"),
                        ),
                    )
                    mainViewModel.executePath(
                        Destination.EnterBoardingInfo(scene.reservationVo.copy(getOffBusStop = busStop), 2),
                    )
                },
                onClose = popBackStack,
                onMapClick = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc9c0\ub3c4\ubcf4\uae30",
                            customProps = mapOf("type" to "normal_reserve", "name" to "alighting_stop"),
                        ),
                    )
                    val type = scene.reservationVo.type
                    val routeId = scene.reservationVo.routeId
                    if (routeId != null) {
                        // Same map path as the departure branch, but the event's name prop is
                        // alighting_stop, which separates the two taps in analytics.
                        val date = scene.reservationVo.date
                        mainViewModel.executePath(Destination.BusStopMap(routeId, busStop, null, type, date = date))
                    } else {
                        onError(IllegalStateException())
                    }
                },
                onError = { onError(it) },
            )
        }

        is BusStopSelection.RegularDeparture -> {
            // Regular flow: the same refetch on resume as the normal scenes.
            LifecycleEvent(onResume = { selectBusStopViewModel.fetchBusStopList() })
            // Same structure as the Departure branch, but the analytics type is advance_reserve
            // and confirming moves to RegularDestination rather than Destination.
            RegularDepartureScene(
                scene = scene,
                onBack = popBackStack,
                onBusStopClick = { busStop ->
                    selectBusStopViewModel.setScene(
                        BusStopSelection.RegularDestination(
                            scene.reservationVo.copy(getOnBusStop = busStop),
                        ),
                    )
                },
                onMapClick = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc9c0\ub3c4\ubcf4\uae30",
                            customProps = mapOf("type" to "advance_reserve", "name" to "boarding_stop"),
                        ),
                    )
                    val type = scene.reservationVo.type
                    val routeId = scene.reservationVo.routeId
                    if (routeId != null) {
                        // The map destination is built without a date here, unlike the normal-flow
                        // branches.
                        mainViewModel.executePath(Destination.BusStopMap(routeId, busStop, null, type))
                    } else {
                        onError(IllegalStateException())
                    }
                },
                onError = { onError(it) },
            )
        }

        is BusStopSelection.RegularDestination -> {
            // Regular alighting step; its onBack returns to RegularDeparture with the current
            // reservationVo, keeping the boarding stop already chosen.
            LifecycleEvent(onResume = { selectBusStopViewModel.fetchBusStopList() })
            // onComplete leads to the same EnterBoardingInfo destination as the normal flow; only
            // the logged type prop differs.
            RegularDestinationScene(
                scene = scene,
                onBack = {
                    selectBusStopViewModel.setScene(BusStopSelection.RegularDeparture(scene.reservationVo))
                },
                onComplete = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc644\ub8cc",
                            customProps = mapOf("type" to "advance_reserve"),
                        ),
                    )
                    mainViewModel.executePath(
                        Destination.EnterBoardingInfo(scene.reservationVo.copy(getOffBusStop = busStop), 2),
                    )
                },
                onClose = popBackStack,
                onMapClick = { busStop ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc815\ubcf4\uc785\ub825_\uc815\ub958\uc7a5\uc120\ud0dd_\uc9c0\ub3c4\ubcf4\uae30",
                            customProps = mapOf("type" to "advance_reserve", "name" to "alighting_stop"),
                        ),
                    )
                    val type = scene.reservationVo.type
                    val routeId = scene.reservationVo.routeId
                    if (routeId != null) {
                        // As in RegularDeparture, the map is opened without a date.
                        mainViewModel.executePath(Destination.BusStopMap(routeId, busStop, null, type))
                    } else {
                        onError(IllegalStateException())
                    }
                },
                onError = { onError(it) },
            )
        }

        else -> {}
    }

    // Shows whatever dialog the state holds. Closing resets it to DialogState.None so it is not
    // shown again on the next recomposition, and confirming sends the user to Home.
    BaseDialogHandler(
        baseDialog = state.dialog,
        onClose = { selectBusStopViewModel.setDialog(DialogState.None) },
        onConfirm = { mainViewModel.executePath(Destination.Home) },
    )

    // This runs in an effect keyed on the action, so onError fires once per failure rather than
    // on every recomposition.
    when (val action = state.action) {
        is BusStopOutcome.Failure -> {
            LaunchedEffect(action) { onError(action.throwable) }
        }

        else -> {}
    }
}

/**
 * Boarding-stop step of the normal flow. The list tap only changes a local selection, and nothing
 * leaves this composable until the bottom button is pressed. The selection starts from
 * reservationVo.getOnBusStop, so coming back from the destination step shows the earlier choice.
 */
@Composable
private fun DepartureScene(
    modifier: Modifier = Modifier,
    scene: BusStopSelection.Departure = defaultDepartureScene,
    onBack: () -> Unit = {},
    onBusStopClick: (BusStop) -> Unit = {},
    onMapClick: (BusStop) -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    // One LazyListState is shared by the app bar's scrollState and the LazyColumn in Content; both
    // must get the same instance for the bar to follow the list's scrolling.
    val listState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the flag flips, not on every scroll pixel. The
    // flag is true whenever the list is scrolled away from its very top.
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset != 0 } }
    // remember has no key, so the selection is seeded from reservationVo only when this composable
    // first enters composition; later changes to the scene's reservationVo do not reset a
    // selection the user already made.
    var selectedBusStop by remember { mutableStateOf(scene.reservationVo.getOnBusStop) }

    // The bottom button is enabled only when a stop is selected. Its onClick still re-checks for
    // null and reports an IllegalStateException instead of calling onBusStopClick.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(scrollState = listState) {
                // A Spacer draws nothing, so this is a blank 24dp square that acts as the tap
                // target for onBack.
                Spacer(
                    modifier =
                        Modifier
                            .size(24.dp)
                            .clickable(onClick = onBack),
                )
                // The title shows in the bar only after scrolling, because at the top the
                // InformationSection header in the list already shows the same string. For
                // example, index 0 with offset 0 hides it, and index 0 with offset 12 shows it.
                if (isScrolled) {
                    Text(
                        text = stringResource(R.string.mdrt_select_bus_stop_get_on_title),
                        style = RenbezaTheme.typography.body1,
                    )
                }
            }
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = {
                    val busStop = selectedBusStop
                    if (busStop != null) onBusStopClick(busStop) else onError(IllegalStateException())
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = selectedBusStop != null,
                content = { Text(text = stringResource(android.R.string.ok)) },
            )
        },
        content = { paddingValues ->
            Content(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                isDeparture = true,
                listState = listState,
                busStops = scene.busStops?.toImmutableList(),
                selectedBusStop = selectedBusStop,
                onBusStopClick = { busStop -> selectedBusStop = busStop },
                onMapClick = onMapClick,
            )
        },
    )
}

/**
 * Alighting-stop step of the normal flow. It matches DepartureScene except that the selection is
 * seeded from getOffBusStop, confirm calls onComplete, and the bar has two targets: onBack in
 * navigationIcon and onClose after the optional title.
 */
@Composable
private fun DestinationScene(
    modifier: Modifier = Modifier,
    scene: BusStopSelection.Destination = defaultDestinationScene,
    onBack: () -> Unit = {},
    onComplete: (BusStop) -> Unit = {},
    onClose: () -> Unit = {},
    onMapClick: (BusStop) -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    val listState = rememberLazyListState()
    // Same scroll flag as in DepartureScene: true as soon as the first item is scrolled at all or
    // any later item is first visible.
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset != 0 } }
    // Seeded from getOffBusStop. On a first visit from the departure step this is whatever the
    // reservation already held, so the button may start disabled.
    var selectedBusStop by remember { mutableStateOf(scene.reservationVo.getOffBusStop) }

    // The app bar here uses named navigationIcon and content slots rather than the trailing lambda
    // used in DepartureScene.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Spacer(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable(onClick = onBack),
                    )
                },
                content = {
                    if (isScrolled) {
                        // Shown only when the list has scrolled, for the same reason as in
                        // DepartureScene: the alighting title is otherwise visible in the list
                        // header.
                        Text(
                            text = stringResource(R.string.mdrt_select_bus_stop_get_off_title),
                            style = RenbezaTheme.typography.body1,
                        )
                    }
                    Spacer(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable(onClick = onClose),
                    )
                },
                scrollState = listState,
            )
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = {
                    val busStop = selectedBusStop
                    if (busStop != null) onComplete(busStop) else onError(IllegalStateException())
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = selectedBusStop != null,
                content = { Text(text = stringResource(android.R.string.ok)) },
            )
        },
        content = { paddingValues ->
            Content(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                isDeparture = false,
                listState = listState,
                busStops = scene.busStops?.toImmutableList(),
                selectedBusStop = selectedBusStop,
                onBusStopClick = { busStop -> selectedBusStop = busStop },
                onMapClick = onMapClick,
            )
        },
    )
}

/**
 * Boarding-stop step of the regular flow. Its layout and selection rules match DepartureScene;
 * only the scene type differs, and the screen maps its confirm to RegularDestination.
 */
@Composable
private fun RegularDepartureScene(
    modifier: Modifier = Modifier,
    scene: BusStopSelection.RegularDeparture = defaultRegularDepartureScene,
    onBack: () -> Unit = {},
    onBusStopClick: (BusStop) -> Unit = {},
    onMapClick: (BusStop) -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    // Shared between the bar and the list, as in DepartureScene.
    val listState = rememberLazyListState()
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset != 0 } }
    // Seeded once from getOnBusStop, so returning from RegularDestination restores the boarding
    // choice kept in reservationVo.
    var selectedBusStop by remember { mutableStateOf(scene.reservationVo.getOnBusStop) }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(scrollState = listState) {
                Spacer(
                    modifier =
                        Modifier
                            .size(24.dp)
                            .clickable(onClick = onBack),
                )
                if (isScrolled) {
                    Text(
                        text = stringResource(R.string.mdrt_select_bus_stop_get_on_title),
                        style = RenbezaTheme.typography.body1,
                    )
                }
            }
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = {
                    val busStop = selectedBusStop
                    if (busStop != null) onBusStopClick(busStop) else onError(IllegalStateException())
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = selectedBusStop != null,
                content = { Text(text = stringResource(android.R.string.ok)) },
            )
        },
        content = { paddingValues ->
            Content(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                isDeparture = true,
                listState = listState,
                busStops = scene.busStops?.toImmutableList(),
                selectedBusStop = selectedBusStop,
                onBusStopClick = { busStop -> selectedBusStop = busStop },
                onMapClick = onMapClick,
            )
        },
    )
}

/**
 * Alighting-stop step of the regular flow, laid out like DestinationScene, with onBack returning
 * to the regular departure step and onClose leaving the screen.
 */
@Composable
private fun RegularDestinationScene(
    modifier: Modifier = Modifier,
    scene: BusStopSelection.RegularDestination = defaultRegularDestinationScene,
    onBack: () -> Unit = {},
    onComplete: (BusStop) -> Unit = {},
    onClose: () -> Unit = {},
    onMapClick: (BusStop) -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset != 0 } }
    // Seeded once from getOffBusStop of the regular reservation.
    var selectedBusStop by remember { mutableStateOf(scene.reservationVo.getOffBusStop) }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Spacer(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable(onClick = onBack),
                    )
                },
                content = {
                    if (isScrolled) {
                        Text(
                            text = stringResource(R.string.mdrt_select_bus_stop_get_off_title),
                            style = RenbezaTheme.typography.body1,
                        )
                    }
                    Spacer(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable(onClick = onClose),
                    )
                },
                scrollState = listState,
            )
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = {
                    val busStop = selectedBusStop
                    if (busStop != null) onComplete(busStop) else onError(IllegalStateException())
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = selectedBusStop != null,
                content = { Text(text = stringResource(android.R.string.ok)) },
            )
        },
        content = { paddingValues ->
            Content(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                isDeparture = false,
                listState = listState,
                busStops = scene.busStops?.toImmutableList(),
                selectedBusStop = selectedBusStop,
                onBusStopClick = { busStop -> selectedBusStop = busStop },
                onMapClick = onMapClick,
            )
        },
    )
}

/**
 * Scrollable body shared by all four scenes. It shows a header, a 20dp gap, and then one row per
 * bus stop. With null or empty busStops only the header and gap appear, so the list can still
 * scroll the header under the bar.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    isDeparture: Boolean = true,
    listState: LazyListState = rememberLazyListState(),
    busStops: ImmutableList<BusStop>? = null,
    selectedBusStop: BusStop? = null,
    onBusStopClick: (BusStop) -> Unit = {},
    onMapClick: (BusStop) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // The header lives inside the LazyColumn rather than above it, so it scrolls away; that
        // scrolling is what flips isScrolled in the scenes.
        item { InformationSection(isDeparture = isDeparture) }
        item { Spacer(modifier = Modifier.height(20.dp)) }
        if (busStops != null) {
            // Rows have no explicit key, so they are identified by position. A tap anywhere on a
            // row selects it through onBusStopClick. The map chip inside the row has its own
            // clickable, which handles taps on the chip instead of the row, and that clickable
            // calls onMapClick.
            items(busStops) { busStop ->
                BusStopRow(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable { onBusStopClick(busStop) },
                    busStop = busStop,
                    selectedBusStop = selectedBusStop,
                    onClick = onMapClick,
                )
            }
        }
    }
}

/**
 * Header of the list: a bold title and a smaller description, both picked by isDeparture, with the
 * boarding strings for true and the alighting strings for false.
 */
@Composable
internal fun InformationSection(
    modifier: Modifier = Modifier,
    isDeparture: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                if (isDeparture) {
                    stringResource(R.string.mdrt_select_bus_stop_get_on_title)
                } else {
                    stringResource(R.string.mdrt_select_bus_stop_get_off_title)
                },
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text =
                if (isDeparture) {
                    stringResource(R.string.mdrt_select_bus_stop_get_on_desc)
                } else {
                    stringResource(R.string.mdrt_select_bus_stop_get_off_desc)
                },
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
        )
    }
}

/**
 * One list row: a map-link icon, the stop name, a map chip, an optional chip for variable stops,
 * and a trailing check mark. The row is highlighted only when it matches selectedBusStop. onClick
 * is fired only by the chips, while selecting the row is left to the caller's modifier.
 */
@Composable
internal fun BusStopRow(
    modifier: Modifier = Modifier,
    busStop: BusStop = defaultBusStop,
    selectedBusStop: BusStop? = null,
    onClick: (BusStop) -> Unit = {},
) {
    // Selection is matched by busStopId, not object identity, so after a refetch builds new
    // BusStop instances the previously chosen stop still shows as selected.
    val isSelected = selectedBusStop?.busStopId == busStop.busStopId

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        // The leading icon switches between a colored and a gray drawable with the selection
        // state; contentDescription is null, so it is skipped by accessibility services.
        Image(
            painter =
                painterResource(
                    if (isSelected) R.drawable.ic_24_schedule_map_link else R.drawable.ic_24_schedule_map_link_gray,
                ),
            contentDescription = null,
        )

        Spacer(Modifier.width(4.dp))

        // weight(1f) gives the text column all width left after the fixed icon and spacers,
        // keeping the check mark pinned to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = busStop.busStopName,
                color = if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )

            Row {
                // clearAndSetSemantics with an empty block drops this chip's text and its click
                // from the accessibility tree. The first vertical 6dp padding comes before
                // background and border, so that band above and below is clickable but not
                // painted, which enlarges the touch area beyond the drawn chip.
                Row(
                    modifier =
                        Modifier
                            .clearAndSetSemantics { }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false),
                                onClick = { onClick(busStop) },
                            ).padding(vertical = 6.dp)
                            .background(
                                color = RenbezaTheme.colors.primary2,
                                shape = RoundedCornerShape(4.dp),
                            ).border(
                                width = 1.dp,
                                color = RenbezaTheme.colors.neutral5,
                                shape = RoundedCornerShape(4.dp),
                            ).padding(
                                start = 6.dp,
                                top = 5.dp,
                                end = 6.dp,
                                bottom = 5.dp,
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(R.string.mdrt_select_bus_stop_map_btn),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.caption1,
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_16_arrow_right),
                        contentDescription = null,
                    )
                }

                // Fixed 6dp gap; it is present even when the variable-stop chip below is not
                // shown.
                Spacer(Modifier.width(6.dp))

                // Chip shown only for stops whose position may vary
                if (busStop.variableYn) {
                    // Also opens the map through onClick. Unlike the first chip it uses the
                    // default ripple and keeps its semantics, and the same
                    // padding-before-background order gives it an unpainted 6dp touch band.
                    Row(
                        modifier =
                            Modifier
                                .clickable(onClick = { onClick(busStop) })
                                .padding(vertical = 6.dp)
                                .background(
                                    color = RenbezaTheme.colors.neutral6,
                                    shape = RoundedCornerShape(4.dp),
                                ).padding(horizontal = 6.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_16_info),
                            contentDescription = null,
                        )
                        Text(
                            text = stringResource(R.string.mdrt_select_bus_stop_variable_bus_stop),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.caption1,
                        )
                    }
                }
            }
        }

        // The 12dp gap and the 24dp slot below are always laid out, so the name column's width
        // does not change when a row becomes selected.
        Spacer(Modifier.width(12.dp))

        if (isSelected) {
            Image(
                painter = painterResource(R.drawable.ic_24_check_middle_on),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        } else {
            // Stands in for the 24dp check icon so unselected rows keep the same layout as the
            // selected one.
            Spacer(Modifier.width(24.dp))
        }
    }
}

/**
 * The default values below are built lazily, on first access, which happens only when a caller
 * omits the matching parameter.
 */
private val defaultBusStop by lazy { BusBookingMockData.getOnBusStop }
/**
 * Default scene for DepartureScene, built from BusBookingMockData.singleReservationVo, which
 * DestinationScene's default also uses.
 */
private val defaultDepartureScene by lazy { BusStopSelection.Departure(reservationVo = BusBookingMockData.singleReservationVo) }
private val defaultDestinationScene by lazy { BusStopSelection.Destination(reservationVo = BusBookingMockData.singleReservationVo) }
/**
 * The regular-flow defaults use BusBookingMockData.regularReservationVo instead of the single
 * reservation.
 */
private val defaultRegularDepartureScene by lazy { BusStopSelection.RegularDeparture(reservationVo = BusBookingMockData.regularReservationVo) }
private val defaultRegularDestinationScene by lazy { BusStopSelection.RegularDestination(reservationVo = BusBookingMockData.regularReservationVo) }
