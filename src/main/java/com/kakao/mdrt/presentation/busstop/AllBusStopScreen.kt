/*
 * Renders every stop of a route as a scrollable column: the up-direction stops, a return row, then
 * the down-direction stops. Each stop row is joined to its neighbours by a vertical line and
 * carries a button that opens that stop on the map. AllBusStopScreen reads the view model state,
 * draws only for an AllBusStop scene, and turns a stop tap into an analytics event plus a
 * BusStopMap navigation through MainViewModel. AllStationScene creates the list scroll state and
 * shares it between the app bar and AllStationContent, which builds the lazy items and hands each
 * stop to BusStopRow.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking7.Destination
import app.compose.scaffold.RenbezaScaffold
import app.ui.navigation.NavigationButtons
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.BusStop
import app.busstop.allBusStopDivider
import app.busstop.allBusStopMapButtonLabel
import app.busstop.allBusStopReturnRow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material.Divider
import androidx.compose.material.Text
import renbeza.button.RenbezaButtons
import androidx.compose.foundation.Image
import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme
import com.kakao.mdrt.presentation.busstop.AllBusStopScene.AllBusStop
import com.kakao.mdrt.presentation.main.MainViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.unit.dp

/**
 * Shows the up and down stops of a route and opens the map for a tapped stop. Nothing is drawn
 * unless the scene is AllBusStop, and onFail is called once for each new fetch failure.
 */
@Composable
fun AllBusStopScreen(
    mainViewModel: MainViewModel,
    allBusStopViewModel: AllBusStopViewModel,
    analyticsAdapter: AnalyticsAdapter,
    popBackStack: () -> Unit,
    onFail: (Throwable) -> Unit,
) {
    // collectAsState subscribes to the view model, so each new state recomposes this function.
    // Scene and action are checked separately, so a failure can be reported while the list is
    // still on screen. A stop whose routeId is null is sent to the map with route id 0L.
    // LaunchedEffect is keyed on the Fail action, so onFail does not run again when only other
    // state changes; it runs again only for a Fail that does not compare equal to the previous
    // one.
    val state = allBusStopViewModel.collectAsState().value

    (state.scene as? AllBusStop)?.let { scene ->
        AllStationScene(
            scene = scene,
            onBack = popBackStack,
            onBusStopClick = { busStop ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "광역콜버스_예약정보입력_전체정류장보기_지도",
                    ),
                )
                mainViewModel.executePath(
                    Destination.BusStopMap(
                        busStop.routeId ?: 0L,
                        busStop,
                        null,
                        null,
                        scene.allBusStopsPath,
                    ),
                )
            },
        )
    }

    (state.action as? FetchState.Fail)?.let { action ->
        LaunchedEffect(action) { onFail(action.throwable) }
    }
}

/**
 * Wraps the list in the scaffold with a back-button app bar. onBack and onBusStopClick default to
 * no-ops so the previews can call it with a scene alone.
 */
@Composable
private fun AllStationScene(
    scene: AllBusStop,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onBusStopClick: (BusStop) -> Unit = {},
) {
    // Created here rather than inside the content so that the same LazyListState reaches both the
    // app bar's scrollState and the LazyColumn, letting the bar read the list's scroll position.
    val listState = rememberLazyListState()

    // The scaffold's paddingValues are applied to the content modifier so the list is laid out
    // clear of the top bar.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                title = stringResource(StringIds.mdrt_all_bus_stop_title),
                navigationIcon = {
                    NavigationButtons.Back(
                        onClick = onBack,
                    )
                },
                scrollState = listState,
            )
        },
    ) { paddingValues ->
        AllStationContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            scene = scene,
            listState = listState,
            onBusStopClick = onBusStopClick,
        )
    }
}

/**
 * Builds the items in a fixed order: divider, up stops, return row, down stops. Each direction is
 * indexed on its own, so the index and lastIndex passed to BusStopRow restart at 0 for the down
 * list.
 */
@Composable
private fun AllStationContent(
    scene: AllBusStop,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onBusStopClick: (BusStop) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // The divider and return row are added even when allBusStops is null, so a scene without
        // stops still shows these two items.
        item(content = allBusStopDivider)

        if (scene.allBusStops != null) {
            // Each row also gets the direction's lastIndex so it can tell the first, middle and
            // last stop apart; for 4 up stops lastIndex is 3.
            itemsIndexed(
                items = scene.allBusStops.upBusStopList,
            ) { index, busStop ->
                BusStopRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(start = 20.dp, end = 20.dp),
                    busStop = busStop,
                    index = index,
                    lastIndex = scene.allBusStops.upBusStopList.lastIndex,
                    onClick = {
                        onBusStopClick(busStop)
                    },
                )
            }
        }

        item(content = allBusStopReturnRow)

        if (scene.allBusStops != null) {
            // Same row setup as the up list; a tap in either direction passes the tapped BusStop
            // to onBusStopClick.
            itemsIndexed(
                items = scene.allBusStops.downBusStopList,
            ) { index, busStop ->
                BusStopRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(start = 20.dp, end = 20.dp),
                    busStop = busStop,
                    index = index,
                    lastIndex = scene.allBusStops.downBusStopList.lastIndex,
                    onClick = {
                        onBusStopClick(busStop)
                    },
                )
            }
        }
    }
}

/**
 * Draws one stop: a left rail with a connecting line and an arrow icon, the name with direction
 * and stop number beneath, and a map button on the right. The caller's IntrinsicSize.Min height
 * fixes the row height from its content, which is what fillMaxHeight inside the rail measures
 * against.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BusStopRow(
    busStop: BusStop,
    modifier: Modifier = Modifier,
    index: Int = 0,
    lastIndex: Int = 0,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxHeight()) {
            // With lastIndex 2, index 0 draws the lower half, index 1 the full height and index 2
            // the upper half, so adjacent rows form one unbroken line. A lone stop (0 and 0) draws
            // nothing. This check must come first, because index 0 would otherwise take the
            // first-stop branch.
            if (index == 0 && lastIndex == 0) {
                // A single stop has no connecting line.
            } else if (index == 0) {
                // First stop: the line runs from the middle downwards.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(0.5f)
                        .align(Alignment.BottomCenter),
                    color = RenbezaTheme.colors.neutral5,
                )
            } else if (index == lastIndex) {
                // Last stop: the line runs from the top to the middle.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(0.5f)
                        .align(Alignment.TopCenter),
                    color = RenbezaTheme.colors.neutral5,
                )
            } else {
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .align(Alignment.Center),
                    color = RenbezaTheme.colors.neutral5,
                )
            }
            // Drawn after the line in the same Box, so it sits on top; its background fills the
            // icon area and hides the line behind it.
            Image(
                painter = painterResource(DrawableResources.ic_24_arrow_circle_down_gray),
                contentDescription = null,
                modifier = Modifier
                    .background(RenbezaTheme.colors.primary2)
                    .align(Alignment.Center),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text and button all the width left after the rail and the 8dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                // Takes the width not used by the button, so long names stay left of the map
                // button instead of pushing it out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = busStop.busStopName,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1,
                    )
                    // Direction name and stop number, split by a short 6dp vertical divider and
                    // spaced 6dp apart.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = busStop.directionName,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                        )
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(6.dp),
                            color = RenbezaTheme.colors.neutral5,
                        )
                        Text(
                            text = busStop.busStopNo,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                RenbezaButtons.OutlinedH36(
                    onClick = onClick,
                    modifier = Modifier.clearAndSetSemantics { invisibleToUser() },
                ) {
                    allBusStopMapButtonLabel()
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Separator under every stop except the last of its direction; 3 stops get separators
            // under indexes 0 and 1 only.
            if (index != lastIndex) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6,
                )
            }
        }
    }
}

/**
 * The previews use the placeholder values below with the default no-op callbacks.
 */
@Preview
@Composable
private fun AllStationContentPreview() {
    AllStationContent(scene = placeholderScene)
}

@Preview
@Composable
private fun AllStationScenePreview() {
    AllStationScene(scene = placeholderScene)
}

@Preview
@Composable
private fun BusStopRowPreview() {
    BusStopRow(busStop = placeholderBusStop)
}

/**
 * Built lazily on first access, so it is created only when a preview reads it.
 */
private val placeholderScene: AllBusStop by lazy {
    AllBusStop(0L, 0L)
}

/**
 * One fixed stop for the row preview. With the default index and lastIndex of 0, the row draws no
 * connecting line and no separator.
 */
private val placeholderBusStop: BusStop by lazy {
    BusStop(
        0L,
        "1",
        "1",
        0L,
        null,
        "1",
        true,
        "",
        "",
        0.0,
        0.0,
        "양재행",
    )
}
