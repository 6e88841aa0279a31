/*
 * Builds the parking home screen in Compose: ParkingHomeContentScreen stacks a search-filter top
 * bar, a ticket suggestion chip, a map accessibility layer, red-zone and bottom floating controls
 * and two bottom sheets in one Box. Data flows down from ParkingHomeUiState and the sheet states,
 * and every user action goes back up through callbacks, so the composables here keep only layout
 * state such as measured sizes. The parking lot sheet picks its body from ParkingDetailState: a
 * price list for Detail, a local header with a route button for Local, and a loading view
 * otherwise. Several pieces read BottomSheetState.progress through derivedStateOf, so they
 * recompose only when the derived value changes: the season buttons appear once the sheet nearly
 * settles, and the price list's last spacer follows the sheet offset. The ticket suggestion chip
 * and season buttons show only while the red-zone state is None, and the red-zone circle shows
 * only when it is not.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package parking.home.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.buttons.MapAccessibilityScreen
import app.parking.ui.CollapsibleState
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZa2.Filter.ParkingOptionItem
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parkingticket.ParkingTicketPeriod
import app.ui.compose2.ScaffoldState
import parking7.ParkingLotDetail
import parking7.ParkingLotDetail.Product
import parking7.ParkingLotDetail.VisitDiscount
import parking7.getAccessibilityInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZaState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import app.ui.compose2.BottomSheetState
import app.ui.compose2.CommonBottomSheetScaffold
import app.ui.compose2.SheetValue
import app.ui.compose2.fabSpacing
import geo.IntPoint
import parking.ui.common.ParkingSearchFilterCard
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.design.typography.page_dim_bg
import app.design.typography.caption1Regular
import app.design.typography.bg
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.primary2
import app.design.typography.primary3_dark
import app.design.typography.primary5
import app.design.typography.TypographyTokens
import app.parking.ui.CarSelectionState
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import widget.BubbleLayout
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.draw.shadow
import app.design.typography.body2Bold
import app.resource2.DrawableIds
import app.design.typography.TDesignTheme
import app.ui.compose2.HorizontalCollapseTimerLayout
import app.ui.compose2.applyBold
import app.ui.compose2.singleClickable
import androidx.compose.ui.text.style.TextOverflow
import app.lorbeto.toKatec
import geo.Wgs84Coordinate
import parking7.ParkingLotInfo
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.ui.focus.focusProperties
import app.text.styled.semanticsMerge
import ui.dialog.toDp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.ui.compose2.MultiLineTextWithContent
import com.kakao.taxi.R

/*
 * Parking home screen: a full-screen box with the top bar and the ticket suggestion,
 * the map accessibility overlay, the red-zone and bottom floating controls and the
 * two bottom sheets.
 */
@Composable
fun ParkingHomeContentScreen(
    topBarHeight: Dp,
    bottomSheetExpandedHeight: Dp,
    bottomSheetPeekHeight: Dp,
    contentHeight: Dp,
    isBottomFloatingVisible: Boolean,
    uiState: ParkingHomeUiState,
    filterState: ObreZa2,
    seasonBtnState: app.parking.ui.SheetMode,
    seasonBillsBtnState: CollapsibleState,
    sheetStatePriceItem: ScaffoldState,
    sheetStateMyParking: ScaffoldState,
    onSizeChanged: (IntSize) -> Unit,
    onClickBack: () -> Unit,
    onClickSearch: (String) -> Unit,
    onClickParkingPass: () -> Unit,
    onToggleTypeFilter: (ParkingTicketPeriod) -> Unit,
    onToggleOptionFilter: (ParkingOptionItem.OptionType) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickDetailFilter: (Boolean) -> Unit,
    onClickPriceItem: (Product) -> Unit,
    onClickNavigateToRouteScreen: (String, IntPoint, String, String) -> Unit,
    onClickMyCarSheetClose: () -> Unit,
    onClickMyCarSheetParkingPass: () -> Unit,
    onClickMyCarSheetCarInfo: () -> Unit,
    onClickSeason: () -> Unit,
    onClickSeasonPayment: () -> Unit,
    onClickGps: () -> Unit,
    onClickTicketSuggestBtn: () -> Unit,
    onClickCloseRedZone: () -> Unit,
    onClickProductRequest: () -> Unit,
    onClickSeasonItemWaiting: (ParkingLotDetail, Product) -> Unit,
    onClickVisitDiscount: (VisitDiscount) -> Unit,
    onClickPurchase: (Product) -> Unit,
    onClickAccessibility: (Int?) -> Unit
) {
    // Reads the fold flag only from a successful search filter state; while the filter is in any
    // other state it counts as unfolded, so the top bar is expanded and the ticket suggestion may
    // show.
    val filterFoldState =
        (uiState.searchFilter as? ObreZaState.Success)?.filter?.isFoldDetailOptionFilter ?: false

    // Children of this Box are drawn in declaration order, so the two bottom sheets declared last
    // lie above the top bar and floating controls; onSizeChanged reports the whole screen size to
    // the caller.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged(onSizeChanged)
    ) {
        Column {
            // The fold flag goes in as isSelected, and the top bar turns it into expanded =
            // !isSelected, so a folded filter gives a collapsed card.
            ParkingHomeTopBar(
                searchFilter = uiState.searchFilter,
                topPadding = topBarHeight,
                isSelected = filterFoldState,
                onClickBack = onClickBack,
                onClickSearch = onClickSearch,
                onClickParkingPass = onClickParkingPass,
                onToggleTypeFilter = onToggleTypeFilter,
                onToggleOptionFilter = onToggleOptionFilter,
                onClickDateFilter = onClickDateFilter,
                onClickDetailFilter = { isCurrentlyFolded ->
                    onClickDetailFilter(isCurrentlyFolded)
                }
            )

            // The ticket suggestion is shown only while the detail option filter is unfolded
            AnimatedVisibility(
                visible = !filterFoldState,
                enter = fadeIn(animationSpec = snap(delayMillis = 500)),
                exit = fadeOut(animationSpec = tween())
            ) {
                // ParkingTicketSuggest also returns early unless the ticket suggestion state is
                // None, so both the unfolded filter and that state are needed for the chip to
                // appear; it enters with a snap after a 500 ms delay rather than a fade, and exits
                // with a default tween fade.
                ParkingTicketSuggest(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 10.dp),
                    uiState = uiState,
                    onClick = onClickTicketSuggestBtn
                )
            }
        }

        // Accessibility items come only from a successful parking lot list; any other state passes
        // null. The action's string is parsed with toIntOrNull, so a value that is not a plain
        // integer reaches onClickAccessibility as null.
        MapAccessibilityScreen(
            modifier = Modifier
                .align(Alignment.Center),
            contentName = "주차장",
            onClickAction = {
                onClickAccessibility(it.toIntOrNull())
            },
            items = (uiState.parkingLotInfo as? ParkingLotState.Success)?.parkingLotInfos
                ?.getAccessibilityInfo()
        )

        // Draws nothing while uiState.ticketSuggest is None; in other states it draws a centred
        // circle with a close button.
        ParkingRedZoneFloating(
            modifier = Modifier.align(Alignment.Center),
            ticketSuggest = uiState.ticketSuggest,
            onClickCloseRedZone = onClickCloseRedZone,
            onClickProductRequest = onClickProductRequest
        )

        ParkingBottomFloating(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            showGpsButton = isBottomFloatingVisible,
            ticketSuggest = uiState.ticketSuggest,
            onClickGps = onClickGps
        )
        // The detail sheet uses the expanded height for its body and the peek height as both its
        // collapsed height and bottom padding; it takes sheetStatePriceItem, while the my-car
        // sheet below takes sheetStateMyParking.
        ParkingLotDetailBottomSheet(
            sheetHeight = bottomSheetExpandedHeight,
            bottomPadding = bottomSheetPeekHeight,
            filter = filterState.filter,
            parkingLotState = uiState.parkingLot,
            sheetType = uiState.sheetType,
            sheetState = sheetStatePriceItem,
            seasonBtnState = seasonBtnState,
            seasonBillsBtnState = seasonBillsBtnState,
            ticketSuggest = uiState.ticketSuggest,
            onClickSeason = onClickSeason,
            onClickSeasonPayment = onClickSeasonPayment,
            onClickPriceItem = onClickPriceItem,
            onClickNavigateToRouteScreen = onClickNavigateToRouteScreen,
            onClickSeasonItemWaiting = onClickSeasonItemWaiting,
            onClickVisitDiscount = onClickVisitDiscount,
            onClickPurchase = onClickPurchase
        )

        // My car bottom sheet
        MyParkingBottomSheet(
            contentHeight,
            scaffoldState = sheetStateMyParking,
            sheetType = uiState.sheetType,
            car = uiState.car,
            onClickClose = onClickMyCarSheetClose,
            onClickRegistration = onClickMyCarSheetCarInfo,
            onClickTicket = onClickMyCarSheetParkingPass
        )
    }
}

/**
 * Previews only the top bar, with a mock successful filter state, zero top padding and an unfolded
 * filter.
 */
@Preview
@Composable
fun ParkingHomeFrontPreview() {
    TDesignTheme {
        ParkingHomeTopBar(
            searchFilter = app.parking.ui.ObreZaState.Success.mock(),
            topPadding = 0.dp,
            isSelected = false,
            onClickBack = {},
            onClickSearch = {},
            onClickParkingPass = {},
            onToggleTypeFilter = {},
            onToggleOptionFilter = {},
            onClickDateFilter = {},
            onClickDetailFilter = {},
        )
    }
}

/**
 * Wraps ParkingSearchFilterCard with 12dp side margins and a top margin of topPadding plus 6dp;
 * with topPadding 24dp the card starts 30dp from the top.
 */
@Composable
fun ParkingHomeTopBar(
    searchFilter: app.parking.ui.ObreZaState,
    topPadding: Dp,
    isSelected: Boolean,
    onClickBack: () -> Unit,
    onClickSearch: (String) -> Unit,
    onClickParkingPass: () -> Unit,
    onToggleTypeFilter: (ParkingTicketPeriod) -> Unit,
    onToggleOptionFilter: (app.parking.ui.ObreZa2.Filter.ParkingOptionItem.OptionType) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickDetailFilter: (Boolean) -> Unit,
) {
    // isSelected carries the fold flag, so expanded is its inverse and a folded filter shows the
    // card collapsed.
    ParkingSearchFilterCard(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp, top = topPadding + 6.dp)
            .fillMaxWidth(),
        uiState = searchFilter,
        expanded = !isSelected,
        onToggleTypeFilter = onToggleTypeFilter,
        onToggleOptionFilter = onToggleOptionFilter,
        onClickDetailFilter = onClickDetailFilter,
        onClickBack = onClickBack,
        onClickSearch = onClickSearch,
        onClickPass = onClickParkingPass,
        onClickDateFilter = onClickDateFilter,
    )
}

/**
 * Hosts the parking lot detail in a bottom sheet scaffold whose main content is empty, so only the
 * sheet and its floating buttons draw over the screen behind the transparent background.
 */
@Composable
internal fun ParkingLotDetailBottomSheet(
    sheetHeight: Dp,
    bottomPadding: Dp,
    filter: ObreZa2.Filter,
    parkingLotState: ParkingDetailState,
    sheetType: SheetType,
    sheetState: ScaffoldState,
    seasonBtnState: SheetMode,
    seasonBillsBtnState: CollapsibleState,
    ticketSuggest: RedZoneState,
    onClickSeason: () -> Unit,
    onClickSeasonPayment: () -> Unit,
    onClickPriceItem: (ParkingLotDetail.Product) -> Unit,
    onClickNavigateToRouteScreen: (String, IntPoint, String, String) -> Unit,
    onClickSeasonItemWaiting: (ParkingLotDetail, ParkingLotDetail.Product) -> Unit,
    onClickPurchase: (ParkingLotDetail.Product) -> Unit,
    onClickVisitDiscount: (ParkingLotDetail.VisitDiscount) -> Unit
) {
    // Hidden2 is the only sheet type treated as hidden here; every other type shows the sheet with
    // its peek height.
    val hidden = sheetType == SheetType.Hidden2
    // While hidden, the scaffold is raised to zIndex 1, so its floating season buttons draw above
    // siblings left at the default zIndex 0; otherwise declaration order decides.
    val modifier = Modifier
        .fillMaxSize()
        .zIndex(if (hidden) 1f else 0f)
    // Swiping is disabled, so the sheet moves only when sheetState is driven from code. The
    // price-item wrapper in sheetContent drops a null product, so only real products reach
    // onClickPriceItem.
    CommonBottomSheetScaffold(
        modifier = modifier,
        scaffoldState = sheetState,
        sheetSwipeEnabled = false,
        sheetShape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp),
        sheetBackgroundColor = Color.White,
        // A hidden sheet keeps no peek and draws no content; its floating buttons stay.
        sheetPeekHeight = if (hidden) 0.dp else bottomPadding,
        backgroundColor = Color.Transparent,
        floatingActionButton = {
            ParkingLotDetailFloating(
                sheetState = sheetState.bottomSheetState,
                isHidden = hidden,
                ticketSuggest = ticketSuggest,
                seasonBtnState = seasonBtnState,
                seasonBillsBtnState = seasonBillsBtnState,
                onClickSeason = onClickSeason,
                onClickSeasonPayment = onClickSeasonPayment,
            )
        },
        sheetContent = {
            if (!hidden) SheetParkingLotDetail(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetHeight),
                // The list takes the sheet's height less the bottom padding the sheet keeps.
                detailHeight = sheetHeight,
                contentHeight = sheetHeight - bottomPadding,
                sheetState = sheetState.bottomSheetState,
                filter = filter,
                parkingLotState = parkingLotState,
                onClickPriceItem = { product -> product?.let(onClickPriceItem) },
                onClickNavigateToRouteScreen = onClickNavigateToRouteScreen,
                onClickPurchase = onClickPurchase,
                onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                onClickVisitDiscount = onClickVisitDiscount
            )
        },
        content = {},
    )
}

/**
 * Floating buttons above the detail sheet: a season ticket button and a season bills button, shown
 * only while the red-zone state is None and the sheet is close to its collapsed or hidden
 * position.
 */
@Composable
fun ParkingLotDetailFloating(
    isHidden: Boolean,
    sheetState: BottomSheetState,
    seasonBtnState: SheetMode,
    seasonBillsBtnState: CollapsibleState,
    ticketSuggest: RedZoneState,
    onClickSeason: () -> Unit,
    onClickSeasonPayment: () -> Unit,
) {
    // True once the sheet has almost settled in its collapsed or hidden position
    val collapsedState = remember {
        // derivedStateOf makes this composable recompose only when the boolean flips, not on every
        // frame of sheet progress; progress towards Collapsed at fraction 0.95 gives true, and at
        // 0.5 gives false.
        derivedStateOf {
            val progress = sheetState.progress
            val collapsed = progress.to == SheetValue.Collapsed ||
                    progress.to == SheetValue.Hide
            collapsed && progress.fraction > 0.9f
        }
    }
    if (collapsedState.value) {
        // The season button needs seasonBtnState to be Collapsed or Expand; any other mode hides
        // it even when there is no red zone.
        val showSeasonButton = ticketSuggest is RedZoneState.None &&
                (seasonBtnState is SheetMode.Collapsed ||
                        seasonBtnState is SheetMode.Expand)
        // Collapsed and Expand both carry a count; any other state counts as 0, which hides the
        // bills button.
        val seasonBillCount = when (seasonBillsBtnState) {
            is CollapsibleState.Collapsed -> seasonBillsBtnState.count
            is CollapsibleState.Expand -> seasonBillsBtnState.count
            else -> 0
        }
        val showSeasonBillsButton = ticketSuggest is RedZoneState.None &&
                seasonBillCount > 0
        // If neither button qualifies, nothing is composed, not even the Column.
        if (showSeasonButton || showSeasonBillsButton) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = fabSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (showSeasonButton) {
                    // Bottom padding is 10dp when the bills button follows below; otherwise it is
                    // 12dp with a hidden sheet and 26dp with a shown one. enabled is true only in
                    // Expand, so the Collapsed mode draws the button collapsed.
                    ParkingSeasonButton(
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                bottom = if (showSeasonBillsButton) {
                                    10.dp
                                } else {
                                    if (isHidden) 12.dp else 26.dp
                                }
                            ),
                        enabled = seasonBtnState is SheetMode.Expand,
                        onClick = onClickSeason,
                    )
                }
                if (showSeasonBillsButton) {
                    // Drawn collapsed for every state except Expand. It is always the last child
                    // of the Column, so it always takes the 12dp or 26dp bottom padding.
                    ParkingGarriVexBillsButton(
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                bottom = if (isHidden) 12.dp else 26.dp
                            ),
                        collapsed = seasonBillsBtnState !is CollapsibleState.Expand,
                        billCount = seasonBillCount,
                        onClick = onClickSeasonPayment
                    )
                }
            }
        }
    }
}

/**
 * Pill button whose colours, label and spoken description follow the car selection: one style for
 * no car, an empty state or a plain selected car, one for a registered pass, and one for a pass
 * with a payment warning.
 */
@Composable
fun ParkingPassButton(
    modifier: Modifier = Modifier,
    carState: CarSelectionState,
    onClick: () -> Unit
) {
    val bgShape = RoundedCornerShape(30.dp)

    val bgColor: Color
    val textColor: Color
    val text: String

    // Each branch assigns all three values once, so bgColor, textColor and text are set exactly
    // once whichever state arrives.
    when (carState) {
        CarSelectionState.NoCar, CarSelectionState.Empty, is CarSelectionState.SelectedCar -> {
            bgColor = MaterialTheme.colors.primary
            textColor = primary2
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_not_registered)
        }
        is CarSelectionState.SelectedCarParkingPassRegistered -> {
            bgColor = primary3_dark
            textColor = bg
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_registered)
        }
        is CarSelectionState.ParkingPassPaymentWarning -> {
            bgColor = primary5
            textColor = bg
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_registered_payment_warning)
        }
    }


    // The clip comes before background and clickable, so both the fill and the ripple follow the
    // 30dp rounded shape. clearAndSetSemantics replaces the Text's semantics with a single button
    // node whose fixed description uses the same state grouping as the label.
    Row(
        modifier = modifier
            .clip(bgShape)
            .background(bgColor, bgShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = when (carState) {
                    CarSelectionState.NoCar, CarSelectionState.Empty, is CarSelectionState.SelectedCar -> "주차패스 등록하기"
                    is CarSelectionState.SelectedCarParkingPassRegistered -> "등록정보 확인하기"
                    is CarSelectionState.ParkingPassPaymentWarning -> "결제수단 변경하기"
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TypographyTokens.caption1Bold,
            color = textColor,
        )
        Spacer(Modifier.width(2.dp))
        // Decorative arrow, so it has no content description.
        Image(
            painter = painterResource(DrawableRes.navi_ic_16_arrow_right_white),
            contentDescription = null
        )
    }
}

/**
 * Red-zone overlay: a tinted 300dp circle with a centred close button and, while panning, a guide
 * bubble that triggers the product request.
 */
@Composable
fun ParkingRedZoneFloating(
    modifier: Modifier,
    ticketSuggest: RedZoneState,
    onClickCloseRedZone: () -> Unit,
    onClickProductRequest: () -> Unit,
) {
    // Returning here means nothing below, including the window insets lookup, runs while the state
    // is None.
    if (ticketSuggest is RedZoneState.None) {
        return
    }

    val isRedZonePanning = ticketSuggest is RedZoneState.RedZonePanning

    // Root window insets of the host view, read again once the effect runs
    val view = LocalView.current
    // getRootWindowInsets returns null while the view is not attached, so the value from first
    // composition may be null. The effect reads it again after composition, and writing the state
    // recomposes the overlay with the newer insets.
    var rootWindowInsets by remember { mutableStateOf(ViewCompat.getRootWindowInsets(view)) }
    LaunchedEffect(view) {
        rootWindowInsets = ViewCompat.getRootWindowInsets(view)
    }

    val density = LocalDensity.current

    // Top padding is the bottom system-bar inset in dp plus 50dp, or just 50dp when no insets are
    // known; a 48dp inset gives 98dp. A 300dp box with a 300dp corner radius forms a circle,
    // filled with primary5 at 14% alpha and outlined in full primary5.
    Box(
        modifier = modifier
            .padding(
                top = (with(density) {
                    rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.let { it.bottom.toDp() }
                } ?: 0.dp) + 50.dp
            )
            .size(300.dp)
            .background(
                color = primary5.copy(alpha = 0.14f),
                shape = RoundedCornerShape(300.dp),
            )
            .border(
                width = 1.dp,
                color = primary5,
                shape = RoundedCornerShape(300.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 32dp close button with 8dp inner padding, which leaves 16dp for the icon; the clip
        // before singleClickable keeps the touch feedback round.
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
                .background(
                    color = neutral2,
                    shape = RoundedCornerShape(20.dp),
                )
                .border(
                    width = 0.5.dp,
                    color = neutral4,
                    shape = RoundedCornerShape(20.dp),
                )
                .clip(RoundedCornerShape(20.dp))
                .singleClickable(onClick = onClickCloseRedZone)
                .padding(8.dp),
            painter = painterResource(id = DrawableIds.navi_ic_16_close_white),
            contentDescription = stringResource(R.string.parking_content_description_product_request_close),
        )
        // The guide bubble appears only in RedZonePanning, 172dp above the circle's bottom edge,
        // and its body invokes onClickProductRequest.
        if (isRedZonePanning) {
            BubbleLayout(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 172.dp),
                body = onClickProductRequest,
            ) {
                Text(
                    text = stringResource(id = R.string.parking_red_zone_floating_panning_guide),
                    color = Color.White,
                    style = caption1Regular,
                )
            }
        }
    }
}

/**
 * Uses the panning state so the preview shows the guide bubble as well as the circle.
 */
@Composable
fun ParkingRedZoneFloatingPreview() {
    TDesignTheme {
        ParkingRedZoneFloating(
            modifier = Modifier,
            ticketSuggest = RedZoneState.RedZonePanning,
            onClickCloseRedZone = {},
            onClickProductRequest = {},
        )
    }
}

/**
 * Reload pill on a dimmed background; the large corner radius rounds both ends fully, and taps go
 * through singleClickable to onClick.
 */
@Composable
fun ParkingSearchAgainButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(124.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(color = page_dim_bg, shape = shape)
            .singleClickable(onClick = { onClick() })
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableIds.navi_ic_16_reload_white),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_search_again),
            color = Color.White,
            style = TypographyTokens.body2Regular,
        )
    }
}

@Composable
fun ParkingSearchAgainButtonPreview() {
    TDesignTheme {
        ParkingSearchAgainButton(onClick = {})
    }
}

/**
 * Season ticket button that uses its label string as both the visible text and the accessibility
 * description. When not enabled, the layout is told to collapse, with a 40dp minimum in each
 * direction.
 */
@Composable
internal fun ParkingSeasonButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(30.dp)
    val contentDescription = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_management)
    // The shadow is applied before clip, so it is drawn outside the clipped shape instead of being
    // cut off.
    HorizontalCollapseTimerLayout(
        modifier = modifier.shadow(2.dp, shape).background(primary2, shape).clip(shape)
            .singleClickable(onClick = onClick).clearAndSetSemantics {
                role = Role.Button
                this.contentDescription = contentDescription
            },
        minHeight = 40.dp,
        minWidth = 40.dp,
        collapsed = !enabled
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.navi_ic_24_calendar_small_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp, 24.dp)
            )
            Text(
                text = contentDescription,
                modifier = Modifier.padding(start = 2.dp, end = 6.dp, bottom = 1.dp),
                color = neutral1,
                maxLines = 1,
                style = body2Bold
            )
            // The arrow is 8dp wide, and its 2dp end padding leaves 6dp for the drawing.
            Image(
                painter = painterResource(DrawableIds.navi_ic_16_arrow_right_big_black_02),
                contentDescription = null,
                modifier = Modifier
                    .width(8.dp)
                    .padding(end = 2.dp)
            )
        }
    }
}

@Composable
@Preview
internal fun ParkingSeasonButtonPreview() {
    TDesignTheme {
        ParkingSeasonButton(enabled = true) {
        }
    }
}

/**
 * Suggestion chip inviting the user to find a parking lot or a season ticket, drawn only when
 * there is no red-zone state.
 */
@Composable
fun ParkingTicketSuggest(
    modifier: Modifier = Modifier,
    uiState: ParkingHomeUiState,
    isCompact: Boolean = true,
    onClick: () -> Unit
) {
    // Only shown while the ticket suggestion state is None
    if (uiState.ticketSuggest !is RedZoneState.None) return
    // An Empty parking lot list picks the need-parking-lot text; every other lot state, including
    // loading, picks the season ticket text. The styled text's toString is used as the spoken
    // description.
    val showText = if (uiState.parkingLotInfo is ParkingLotState.Empty) {
        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_need_parking_lot2).applyBold()
    } else {
        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_need_season_ticket2).applyBold()
    }
    val shape = RoundedCornerShape(30.dp)
    // collapsed is the inverse of isCompact, so the default isCompact of true leaves the layout
    // uncollapsed; the icon paddings are 2dp in that case and 5dp otherwise.
    HorizontalCollapseTimerLayout(
        modifier = modifier
            .shadow(elevation = 4.dp, shape = shape)
            .background(color = primary2, shape = shape)
            .border(width = 1.dp, color = neutral5, shape = shape)
            .clip(shape)
            .singleClickable(onClick = onClick)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = showText.toString()
            },
        minHeight = 38.dp,
        minWidth = 38.dp,
        collapsed = !isCompact,
    ) {
        Row(
            modifier = Modifier.padding(9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_map_line),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = if (isCompact) 2.dp else 5.dp)
                    .size(16.dp, 16.dp)
            )
            Text(
                modifier = Modifier.padding(start = 4.dp, end = 6.dp, bottom = 1.dp),
                text = showText,
                color = neutral1,
                maxLines = 1,
                style = TypographyTokens.body2Regular
            )
            Image(
                painter = painterResource(DrawableIds.navi_ic_16_arrow_right_big),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = if (isCompact) 2.dp else 5.dp)
                    .width(8.dp)
            )
        }
    }
}

@Preview
@Composable
fun ParkingTicketSuggestPreview() {
    TDesignTheme {
        ParkingTicketSuggest(uiState = ParkingHomeUiState.none(), onClick = {})
    }
}

/**
 * Drag handle bar that is 4dp tall with 12dp above and below, 28dp in total, which is the amount
 * SheetParkingLotDetail subtracts from the heights it passes on.
 */
@Composable
fun SheetCommonHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 40.dp, height = 4.dp)
                .background(neutral4, RoundedCornerShape(2.dp))
        )
    }
}

/**
 * Sheet body for a lot with only local info: a header and an optional route button at the bottom,
 * with the container size set by the sheet position.
 */
@Composable
internal fun SheetLocalContents(
    modifier: Modifier,
    sheetState: BottomSheetState,
    height: Dp,
    parkingLotInfo: ParkingLotInfo,
    showRouteButton: Boolean,
    onClickNavigateToRouteScreen: (destinationId: String, destination: IntPoint, destinationName: String, location: String) -> Unit,
) {
    // True once the sheet progress has fully reached the collapsed side
    val sheetSize = remember {
        derivedStateOf {
            // The exact comparison means progress of 0.99 still uses fillMaxSize; only full
            // progress towards Collapsed switches to the fixed height passed in.
            val fraction = if (sheetState.progress.to == SheetValue.Collapsed) {
                sheetState.progress.fraction
            } else {
                (1f - sheetState.progress.fraction)
            }

            fraction == 1f
        }
    }

    val sizeModifier = modifier.fillMaxWidth().let {
        if (sheetSize.value) {
            it.height(height)
        } else {
            it.fillMaxSize()
        }
    }

    Box(
        modifier = sizeModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        SheetLocalHeader(
            modifier = Modifier,
            parkingLotInfo = parkingLotInfo,
        )

        if (showRouteButton) {
            // The click lambda is remembered per callback and lot, so it keeps its identity across
            // recompositions. It sends the lot id as a string, the WGS84 lat/lng converted with
            // toKatec, the name and the address.
            val onClick = remember(onClickNavigateToRouteScreen, parkingLotInfo) {
                {
                    onClickNavigateToRouteScreen(
                        parkingLotInfo.parkingItem.id.toString(),
                        parkingLotInfo.location.let {
                            Wgs84Coordinate(it.lat, it.lng).toKatec()
                        },
                        parkingLotInfo.name,
                        parkingLotInfo.location.address,
                    )
                }
            }

            GoToRouteButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = onClick,
            )
        }
    }
}

/**
 * Header for a local lot: the name in up to two lines, the address in up to two ellipsised lines,
 * and a fixed 74 by 48dp placeholder drawable rather than a picture of the lot.
 */
@Composable
internal fun SheetLocalHeader(
    modifier: Modifier,
    parkingLotInfo: ParkingLotInfo,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The 12dp top padding comes before weight and the 20dp side padding after it, so the
        // column takes the width left beside the image and then insets its text by 20dp on each
        // side.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp)
                .weight(1f)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = parkingLotInfo.name,
                style = TypographyTokens.headlineBold,
                color = neutral1,
                maxLines = 2,
            )
            parkingLotInfo.location.let {
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    text = it.address,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TypographyTokens.body1Regular,
                    color = neutral2,
                )
            }
        }
        Image(
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 20.dp, bottom = 0.dp)
                .size(
                    width = 74.dp,
                    height = 48.dp,
                )
                .clip(RoundedCornerShape(4.dp)),
            painter = painterResource(DrawableRes.navi_im_66_default_none_02),
            contentDescription = stringResource(
                R.string.parking_content_description_parking_lot_empty,
            ),
        )
    }
}

// Parking lot detail sheet, which picks its content from the detail, local or loading state.
@Composable
fun SheetParkingLotDetail(
    modifier: Modifier,
    detailHeight: Dp,
    contentHeight: Dp,
    sheetState: BottomSheetState,
    filter: ObreZa2.Filter,
    parkingLotState: ParkingDetailState,
    onClickPriceItem: (product: ParkingLotDetail.Product?) -> Unit,
    onClickNavigateToRouteScreen: (parkingId: String, position: IntPoint, parkingName: String, homeCode: String) -> Unit,
    onClickPurchase: (product: ParkingLotDetail.Product) -> Unit,
    onClickSeasonItemWaiting: (parkingLotDetail: ParkingLotDetail, product: ParkingLotDetail.Product) -> Unit,
    onClickVisitDiscount: (visitDiscount: ParkingLotDetail.VisitDiscount) -> Unit
) {
    // && binds tighter than ||, so this is true for a Detail with no products or for any Local
    // state; it decides whether a route button is shown.
    val detailItemIsEmpty =
        parkingLotState is ParkingDetailState.Detail && parkingLotState.parkingLotDetail.products.isEmpty()
                || parkingLotState is ParkingDetailState.Local

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SheetCommonHandle()

        // Only the Detail state makes this area clickable, and the click passes a null product,
        // which ParkingLotDetailBottomSheet drops before it reaches its own caller.
        Column(
            modifier = when (parkingLotState) {
                is ParkingDetailState.Detail -> Modifier.singleClickable {
                    onClickPriceItem(null)
                }

                else -> Modifier
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (parkingLotState) {
                is ParkingDetailState.Detail -> {
                    // Both heights lose the 28dp taken by the handle. The maximum comes from the
                    // full sheet height and the minimum from the height less the peek padding;
                    // with 600dp and 160dp of padding they become 572dp and 412dp.
                    SheetPriceItemContents(
                        modifier = Modifier,
                        sheetState = sheetState,
                        detailHeight - 28.dp,
                        contentHeight - 28.dp,
                        filter = filter,
                        parkingLotInfo = parkingLotState.parkingLotInfo,
                        parkingLotDetail = parkingLotState.parkingLotDetail,
                        showBottomMenuLayer = detailItemIsEmpty,
                        onClickPriceItem = onClickPriceItem,
                        onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                        onClickPurchase = onClickPurchase,
                        onClickVisitDiscount = onClickVisitDiscount,
                        onClickNavigateToRouteScreen = onClickNavigateToRouteScreen,
                    )
                }

                is ParkingDetailState.Local -> {
                    SheetLocalContents(
                        modifier = Modifier,
                        sheetState = sheetState,
                        contentHeight - 28.dp,
                        parkingLotInfo = parkingLotState.parkingLotInfo,
                        showRouteButton = detailItemIsEmpty,
                        onClickNavigateToRouteScreen = onClickNavigateToRouteScreen
                    )
                }

                else -> {
                    // Any state other than Detail or Local shows the loading view at the reduced
                    // content height.
                    SheetLoading(
                        Modifier,
                        contentHeight - 28.dp,
                    )
                }
            }
        }
    }
}

/**
 * Price list of a parking lot inside the bottom sheet: a header followed by a list with the
 * suggested item, the other price items, visit discounts, the parking time, an optional route
 * button and a spacer that follows the sheet offset.
 */
@Composable
fun SheetPriceItemContents(
    modifier: Modifier,
    sheetState: BottomSheetState,
    maxHeight: Dp,
    minHeight: Dp,
    filter: ObreZa2.Filter,
    parkingLotInfo: ParkingLotInfo,
    parkingLotDetail: ParkingLotDetail,
    showBottomMenuLayer: Boolean,
    onClickPriceItem: (ParkingLotDetail.Product) -> Unit,
    onClickSeasonItemWaiting: (ParkingLotDetail, ParkingLotDetail.Product) -> Unit,
    onClickPurchase: (ParkingLotDetail.Product) -> Unit,
    onClickVisitDiscount: (ParkingLotDetail.VisitDiscount) -> Unit,
    onClickNavigateToRouteScreen: (String, IntPoint, String, String) -> Unit
) {
    val density = LocalDensity.current
    // Header and footer sizes are written by measurement callbacks and read inside sheetOffset's
    // derived state, so the spacer updates once they are measured; until then both are zero.
    val headerSizeState = remember { mutableStateOf<IntSize>(IntSize.Zero) }
    val footerSizeState = remember { mutableStateOf<IntSize>(IntSize.Zero) }

    // Recomputed only when the sheet progress, a measured size or a given height changes. With maxHeight 600dp,
    // minHeight 160dp, header 80dp and footer 100dp, the footer is cut to 80dp and the result is
    // 440dp times offset, so 220dp at offset 0.5.
    val sheetOffset = remember(maxHeight, minHeight) {
        derivedStateOf {
            val progress = sheetState.progress
            // Offset rises to 1 as the sheet reaches Collapsed and falls towards 0 as it moves to
            // any other value, so the spacer is largest when collapsed.
            val offset = if(progress.to == SheetValue.Collapsed) progress.fraction else 1 - progress.fraction
            val headerHeight = headerSizeState.value.height.toDp(density)

            var footerHeight = footerSizeState.value.height.toDp(density)
            // 최소 컴포넌트스크린노출높이를 넘는 경우 강제로 최소크기로 조정해줌
            val maxFooterHeight = (minHeight - headerHeight)
            if(footerHeight >= maxFooterHeight) {
                footerHeight = maxFooterHeight
            }

            (maxHeight - headerHeight - footerHeight) * offset
        }
    }
    // Keyed on the lot info and detail, so switching to another lot starts the list at the top;
    // the discount list state below has no key and keeps its position.
    val listState = remember(parkingLotInfo, parkingLotDetail) { LazyListState() }

    val discountListState = remember { LazyListState() }

    // Falls back to the default suggest text when the detail's own text is null or empty.
    val suggestText = if(parkingLotDetail.suggestText.isNullOrEmpty()) {
        stringResource(NaviVerticalStringIds.navi_vertical_parking_item_suggest_text)
    }
    else {
        parkingLotDetail.suggestText
    }

    val parkingProducts = parkingLotDetail.products
    // The first product flagged suggest becomes the headline item, and parkingItems keeps the
    // unflagged products in their original order.
    val suggestItem = parkingProducts.firstOrNull { it.suggest }
    val parkingItems = parkingProducts.filter { it.suggest.not() }

    val buyableSuggestItem = suggestItem != null
    val buyableParkingItems = parkingItems.isNotEmpty()

    val buyableParkingProducts = buyableSuggestItem || buyableParkingItems

    val visitDiscounts = parkingLotDetail.visitDiscounts

    // True only for a list that is non-null and non-empty; a null list compares unequal to false
    // and gives false.
    val buyableVisitDiscounts = visitDiscounts?.isEmpty() == false

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onSizeChanged comes before the padding, so the measured header height includes the 12dp
        // above and below it. The merged semantics make the whole header one button described with
        // the lot name.
        SheetPriceItemHeader(
            modifier = Modifier
                .onSizeChanged { headerSizeState.value = it }
                .padding(vertical = 12.dp)
                .semanticsMerge(role = Role.Button, contentDescription = "${parkingLotDetail.name} 주차장 정보 더보기"),
            parkingLotDetail = parkingLotDetail
        )
        // Focus is disabled on this column, the list and the divider, so none of them becomes a
        // focus target itself.
        Column(
            modifier = Modifier.fillMaxHeight().focusProperties {
                canFocus = false
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A weight with fill makes the list take all the height left under the header inside
            // the fillMaxHeight column.
            LazyColumn(
                modifier = Modifier.weight(1F, fill = true)
                    .focusProperties {
                        canFocus = false
                    },
                state = listState
            ) {
                // The suggested product comes first under the suggest title, followed by a 1dp
                // divider; without a suggested product both are skipped.
                if(suggestItem != null) {
                    item {
                        PriceItemContent(
                            title = suggestText,
                            product = suggestItem,
                            parkingLotDetail = parkingLotDetail,
                            onClickPriceItem = onClickPriceItem,
                            onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                            onClickPurchase = onClickPurchase
                        )
                    }
                    item {
                        Divider(
                            modifier = Modifier.focusProperties {
                                canFocus = false
                            },
                            thickness = 1.dp,
                            color = Color(0xFFF2F3F5)
                        )
                    }
                }
                if(parkingItems.isNotEmpty()) {
                    items(parkingItems) { product ->
                        PriceItemContent(
                            title = null,
                            product = product,
                            parkingLotDetail = parkingLotDetail,
                            onClickPriceItem = onClickPriceItem,
                            onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                            onClickPurchase = onClickPurchase
                        )
                    }
                }
                // Visit discounts are listed only when there are no products at all, so any
                // product hides them. A null discount from the list's callback is dropped before
                // onClickVisitDiscount.
                if(buyableParkingProducts.not() && buyableVisitDiscounts) {
                    parkingLotDetail.visitDiscounts?.let { discounts ->
                        item {
                            SheetPriceDiscountContents(
                                discountListState,
                                { discount -> discount?.let(onClickVisitDiscount) },
                                discounts
                            ).invoke(this)
                        }
                    }
                }
                item {
                    // The parking time item receives both availability flags, the filter and
                    // footerSizeState, the state whose height sheetOffset reads as the footer.
                    ParkingTimeItemContents(buyableParkingProducts, buyableVisitDiscounts, filter, parkingLotDetail, footerSizeState).invoke(this)
                }
                // When called from SheetParkingLotDetail, this flag is true only for a detail with
                // no products; a null address is passed on as an empty string.
                if (showBottomMenuLayer ) {
                    item {
                        RouteButtonContents(
                            { toId, toPoint, name, address -> onClickNavigateToRouteScreen(toId, toPoint, name, address.orEmpty()) },
                            parkingLotInfo
                        ).invoke(this)
                    }
                }
                item {
                    // Last item of the list, given the sheetOffset state, so the list's end
                    // follows the sheet position.
                    SpacerItemContent(sheetOffset).invoke(this)
                }
            }
        }
    }
}

/**
 * Header row with the lot name and tags on the left and a remote image of the lot on the right.
 */
@Composable
fun SheetPriceItemHeader(modifier: Modifier = Modifier, parkingLotDetail: ParkingLotDetail) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name's own semantics are cleared, because the caller attaches a merged button
            // description that already contains the name.
            MultiLineTextWithContent(
                text = parkingLotDetail.name,
                style = TypographyTokens.headlineBold,
                color = neutral1,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth()
                    .clearAndSetSemantics { },
            ) {
            }
            ItemTags(
                modifier = Modifier.padding(top = 6.dp),
                parkingLotDetail = parkingLotDetail
            )
        }
        // Coil loads imageUrl with a crossfade. The same local drawable serves as placeholder
        // while loading and as fallback when the URL is null, and the image is cropped to 74 by
        // 48dp with rounded corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(parkingLotDetail.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(width = 74.dp, height = 48.dp)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.navi_im_66_default_none_02),
            fallback = painterResource(R.drawable.navi_im_66_default_none_02),
            contentScale = ContentScale.Crop
        )
    }
}
