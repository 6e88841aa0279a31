package parking.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.parking.ui.CollapsibleState
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZaState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType

import app.parkingticket.ParkingTicketPeriod

import app.ui.compose2.BottomSheetState
import app.ui.compose2.CommonBottomSheetScaffold
import app.ui.compose2.ScaffoldState
import app.ui.compose2.SheetValue
import app.ui.compose2.fabSpacing

import app.ui.theme.TDesignTheme

import geo.IntPoint

import parking.ui.common.ParkingSearchFilterCard
import parking7.ParkingLotDetail

@Preview
@Composable
fun ParkingHomeFrontPreview() {
    TDesignTheme {
        TableofCards()
    }
}

@Composable
fun ParkingHomeTopBar(
    searchFilter: app.parking.ui.ObreZaState,
    topPadding: Dp,
    isSelected: Boolean,
    onClickBack: () -> Unit,
    onClickSearch: (String) -> Unit,
    onClickParkingPass: () -> Unit,
    onToggleTypeFilter: (ParkingTicketPeriod) -> Unit,
    onToggleOptionFilter: (app.parking.ui.ObreZa2.Filter.OptionItem.OptionType) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickDetailFilter: (Boolean) -> Unit,
) {
    ParkingSearchFilterCard(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp, top = topPadding + 6.dp)
            .fillMaxWidth(),
        searchFilter = searchFilter,
        detailOptionSelected = isSelected,
        onToggleTypeFilter = onToggleTypeFilter,
        onToggleOptionFilter = onToggleOptionFilter,
        onClickDetailFilter = onClickDetailFilter,
        onClickBack = onClickBack,
        onClickSearch = onClickSearch,
        onClickParkingPass = onClickParkingPass,
        onClickDateFilter = onClickDateFilter,
    )
}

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
    val hidden = sheetType is SheetType.Hidden2
    val modifier = Modifier
        .fillMaxSize()
        .zIndex(if (hidden) 1f else 0f)
    CommonBottomSheetScaffold(
        modifier = modifier,
        sheetState = sheetState,
        visible = !hidden,
        scrimVisible = true,
        gesturesEnabled = false,
        shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp),
        backgroundColor = Color.White,
        sheetBottomPadding = bottomPadding,
        overlayColor = Color.Transparent,
        overlay = {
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
            SheetParkingLotDetail(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetHeight),
                sheetHeight = sheetHeight,
                bottomPaddingDp = bottomPadding,
                sheetScaffoldState = sheetState.bottomSheetState,
                filter = filter,
                detailState = parkingLotState,
                onClickPriceItem = onClickPriceItem,
                onClickNavigateToRouteScreen = onClickNavigateToRouteScreen,
                onClickPurchase = onClickPurchase,
                onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                onClickVisitDiscount = onClickVisitDiscount
            )
        },
        content = {},
    )
}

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
        // remember has no key, so this keeps reading the sheetState passed on first composition.
        derivedStateOf {
            val progress = sheetState.progress
            val collapsed = progress.to == SheetValue.Collapsed ||
                    progress.to == SheetValue.Hide
            // Both sheet progress values are read inside derivedStateOf, so this composable
            // recomposes only when the result flips, not on every frame of a drag. For example,
            // fraction 0.95 toward Collapsed shows the buttons, but 0.5 does not, and any move
            // toward another value hides them.
            collapsed && progress.fraction > 0.9f
        }
    }
    if (collapsedState.readBooleanState()) {
        // While a red-zone ticket suggestion is present, both floating buttons are suppressed,
        // whatever their own states are.
        val showSeasonButton = ticketSuggest is RedZoneState.None &&
                (seasonBtnState is SheetMode.Collapsed ||
                        seasonBtnState is SheetMode.Expand)
        // States other than Collapsed and Expand count as zero bills, which keeps the bills button
        // hidden.
        val seasonBillCount = when (seasonBillsBtnState) {
            is CollapsibleState.Collapsed -> seasonBillsBtnState.count
            is CollapsibleState.Expand -> seasonBillsBtnState.count
            else -> 0
        }
        val showSeasonBillsButton = ticketSuggest is RedZoneState.None &&
                seasonBillCount > 0
        if (showSeasonButton || showSeasonBillsButton) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = fabSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (showSeasonButton) {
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
                        isSelected = seasonBtnState is SheetMode.Expand,
                        onClick = onClickSeason,
                    )
                }
                if (showSeasonBillsButton) {
                    ParkingGarriVexBillsButton(
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                bottom = if (isHidden) 12.dp else 26.dp
                            ),
                        isSelected = seasonBillsBtnState is CollapsibleState.Expand,
                        count = seasonBillCount,
                        onClick = onClickSeasonPayment
                    )
                }
            }
        }
    }
}
