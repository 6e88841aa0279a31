/*
 * Shows a station's sharing cars in a draggable bottom sheet over full-screen background content,
 * and keeps the sheet's expanded and collapsed heights in step with what the sheet shows.
 * CarListBottomSheetSection owns the sheet state and two height values, and passes them to
 * FullScreenContentBottomSheetScaffold as lambdas. BottomSheetContentSection measures its own
 * views with onSizeChanged and reports the heights back through a callback. Each time the sheet's
 * height changes, the result is sent to the caller as a peek height. Each time the station or
 * loading state changes, the sheet snaps back to half-expanded.
 */
package sharing.carlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import sharing.main.CarLoadingState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState

@Composable
fun CarListBottomSheetSection(
    info: StationCarInfo?,
    walkingRouteDescriptions: ImmutableList<String>,
    carLoadingState: CarLoadingState?,
    onClickMore: () -> Unit,
    onClickCarListItem: (SharingCar) -> Unit,
    onSheetPeekHeightChanged: (Dp) -> Unit,
    onClickExceptionAction: (CarLoadingState.LoadingFailure) -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Both heights start at 0.dp and stay there until the inner section reports measured sizes.
    val density = LocalDensity.current
    var expandedContentHeight by remember { mutableStateOf(0.dp) }
    var collapsedContentHeight by remember { mutableStateOf(0.dp) }

    val bottomSheetState = rememberRenbezaBottomSheetState(SheetValue.HalfExpanded)
    val currentOnSheetPeekHeightChanged by rememberUpdatedState(onSheetPeekHeightChanged)
    // Keyed on the live sheet height, so the caller hears every change. The pixel value is
    // truncated with toInt() before it is turned into dp, so fractional pixels are dropped.
    LaunchedEffect(bottomSheetState.sheetHeight.value) {
        currentOnSheetPeekHeightChanged(with(density) { bottomSheetState.sheetHeight.value.toInt().toDp() })
    }

    // A new station or a new loading or failure state resets the sheet to half-expanded, whatever
    // position the user had dragged it to.
    LaunchedEffect(info, carLoadingState) {
        bottomSheetState.half()
    }
    // Dragging is allowed only when no loading or failure message is shown, that is, when
    // carLoadingState is null.
    val enableTouch = carLoadingState == null
    // The heights are passed as lambdas, so the scaffold reads the latest measured values rather
    // than the values from this composition.
    FullScreenContentBottomSheetScaffold(
        modifier = modifier,
        backgroundContent = content,
        sheetExpandedHeight = { expandedContentHeight },
        sheetCollapsedHeight = { collapsedContentHeight },
        contentTopPadding = CarListDimens.sheetContentTopPadding,
        topContent = topContent,
        bottomContent = bottomContent,
        bottomSheetState = bottomSheetState,
        enableTouch = enableTouch,
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(
                        16.dp,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        spotColor = RenbezaTheme.colors.neutral5,
                        ambientColor = RenbezaTheme.colors.neutral5,
                    )
                    .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(RenbezaTheme.colors.primary2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetContentSection(
                    info = info,
                    walkingRouteDescriptions = walkingRouteDescriptions,
                    carLoadingState = carLoadingState,
                    onClickMore = onClickMore,
                    onClickCarListItem = onClickCarListItem,
                    onSheetHeightsChanged = { expandedHeight, collapsedHeight ->
                        expandedContentHeight = expandedHeight
                        collapsedContentHeight = collapsedHeight
                    },
                    onClickExceptionAction = onClickExceptionAction,
                )
            }
        },
    )
}

/**
 * Picks what the sheet shows, and derives the heights from measured sizes. The expanded height
 * comes first and the collapsed height second. A loading state is checked before station info, so
 * a message hides any list that has already loaded.
 */
@Composable
private fun BottomSheetContentSection(
    info: StationCarInfo?,
    walkingRouteDescriptions: ImmutableList<String>,
    carLoadingState: CarLoadingState?,
    onClickMore: () -> Unit,
    onClickCarListItem: (SharingCar) -> Unit,
    onSheetHeightsChanged: (Dp, Dp) -> Unit,
    onClickExceptionAction: (CarLoadingState.LoadingFailure) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // rememberUpdatedState lets the size listeners and effects below call the newest callback
    // without restarting them.
    val currentOnSheetHeightsChanged by rememberUpdatedState(onSheetHeightsChanged)
    when {
        // A loading or failure message can expand to its own measured height and collapses to
        // 0.dp.
        carLoadingState != null -> BottomMessageSection(
            bottomMessage = carLoadingState,
            modifier = modifier
                .onSizeChanged {
                    currentOnSheetHeightsChanged(
                        /* expandedHeight = */
                        with(density) { it.height.toDp() },
                        /* collapsedHeight = */
                        0.dp,
                    )
                },
            onAction = onClickExceptionAction,
        )
        info != null -> {
            val stationName = info.station.title

            if (info.totalCarCount > 0) {
                // Stays 0.dp until the title is measured, so the effect below skips the first
                // pass.
                var sheetPeekHeight by remember { mutableStateOf(0.dp) }
                BottomSheetTitleSection(
                    title = stationName,
                    walkingRouteDescriptions = walkingRouteDescriptions,
                    onClickMore = onClickMore,
                    modifier = modifier
                        .onSizeChanged {
                            sheetPeekHeight = with(density) { it.height.toDp() }
                        },
                )
                // The round-trip list comes first only when it has an available car.
                val (firstListInfo, secondListInfo) = if (info.roundCarInfo.cars.any { it.isAvailable }) {
                    info.roundCarInfo to info.returnFreeCarInfo
                } else {
                    info.returnFreeCarInfo to info.roundCarInfo
                }
                CarListSection(
                    carInfoList = persistentListOf(firstListInfo, secondListInfo),
                    onClickCarListItem = onClickCarListItem,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Runs again when the title height or the station info changes. The collapsed
                // height is always the title height. The expanded height adds enough room to show
                // part of the list.
                LaunchedEffect(sheetPeekHeight, info) {
                    if (sheetPeekHeight != 0.dp) {
                        // The cases are tried in order. For example, a first list with 1 car and a
                        // second list with 3 cars gives title + headerAndOneItemHeight +
                        // headerAndHalfItemHeight. An empty first list falls through to the last
                        // case.
                        val calculatedHeight = when {
                            info.totalCarCount == 1 -> sheetPeekHeight + CarListDimens.headerAndOneItemHeight
                            firstListInfo.cars.size == 1 && secondListInfo.cars.size == 1 -> sheetPeekHeight + CarListDimens.headerAndOneItemHeight * 2
                            firstListInfo.cars.size == 1 && secondListInfo.cars.size >= 2 ->
                                sheetPeekHeight + CarListDimens.headerAndOneItemHeight + CarListDimens.headerAndHalfItemHeight
                            else -> sheetPeekHeight + CarListDimens.headerAndOneHalfItemHeight
                        }
                        currentOnSheetHeightsChanged(calculatedHeight, sheetPeekHeight)
                    }
                }
            } else {
                // A station with no cars: the expanded height is the whole column (title plus
                // empty view), and the collapsed height is just the title.
                var emptyCarViewHeight by remember { mutableStateOf(0.dp) }
                var titleViewHeight by remember { mutableStateOf(0.dp) }
                Column(
                    modifier = modifier
                        .onSizeChanged {
                            emptyCarViewHeight = with(density) { it.height.toDp() }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BottomSheetTitleSection(
                        title = stationName,
                        walkingRouteDescriptions = walkingRouteDescriptions,
                        onClickMore = onClickMore,
                        modifier = Modifier.onSizeChanged {
                            titleViewHeight = with(density) { it.height.toDp() }
                        },
                    )
                    EmptyCarListSection()
                }
                LaunchedEffect(titleViewHeight, emptyCarViewHeight) {
                    // Both views must be measured before anything is reported, so a half-measured
                    // layout never sends a 0.dp height.
                    if (titleViewHeight != 0.dp && emptyCarViewHeight != 0.dp)
                        currentOnSheetHeightsChanged(emptyCarViewHeight, titleViewHeight)
                }
            }
        }
        else -> {
            // With neither a loading state nor station info, zero heights are reported directly
            // during composition, and again on every recomposition that reaches this branch.
            currentOnSheetHeightsChanged(0.dp, 0.dp)
        }
    }
}

/**
 * The sheet header: a drag handle, the station title with its walking-route lines, and a divider.
 * Its measured height becomes the sheet's collapsed height in BottomSheetContentSection.
 */
@Composable
fun BottomSheetTitleSection(
    title: String,
    walkingRouteDescriptions: List<String>,
    onClickMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HandleSection()
        // Tapping the title calls onClickMore, the same action passed down from
        // CarListBottomSheetSection.
        TitleSection(
            titleText = title,
            subTextList = walkingRouteDescriptions,
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickMore,
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}

/**
 * Preview of the header alone, with two walking-route lines.
 */
@Preview
@Composable
private fun BottomSheetTitleSectionPreview() {
    RenbezaTheme {
        BottomSheetTitleSection(
            title = "광화문광장(세종대로 사거리)",
            walkingRouteDescriptions =
                listOf(
                    "센트로스타워 B1",
                    "광화문플라자 B1",
                ),
            onClickMore = {},
        )
    }
}

/**
 * A 32.dp-tall strip with a 48×4.dp rounded bar in its centre. The bar sets its own Center
 * alignment, which overrides the Box's TopStart.
 */
@Composable
private fun HandleSection(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(
                    width = 48.dp,
                    height = 4.dp,
                )
                .clip(shape = RenbezaTheme.shapes.shape4)
                .background(
                    color = Color(0x28262C39),
                ),
        )
    }
}

/**
 * Preview with no station and no loading state, so the content section takes its last branch and
 * reports zero heights.
 */
@Preview
@Composable
private fun SharingCarListBottomSheetSectionPreview() {
    RenbezaTheme {
        CarListBottomSheetSection(
            info = null,
            walkingRouteDescriptions = persistentListOf(
                "센트로스타워 B1",
                "광화문플라자 B1",
            ),
            onClickMore = {},
            onClickCarListItem = {},
            carLoadingState = null,
            onSheetPeekHeightChanged = {},
            content = {},
            onClickExceptionAction = {}
        )
    }
}
