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
import app.parking.ui.ObreZa2.Filter.OptionItem
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parking.ui.SearchFilterState
import app.parkingticket.ParkingTicketPeriod
import app.route.RoutePoint
import app.ui.compose2.ScaffoldState
import parking7.ParkingLotDetail
import parking7.ParkingLotDetail.Product
import parking7.ParkingLotDetail.VisitDiscount
import parking7.getAccessibilityInfo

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
    onToggleOptionFilter: (OptionItem.OptionType) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickDetailFilter: (Boolean) -> Unit,
    onClickPriceItem: (Product) -> Unit,
    onClickNavigateToRouteScreen: (String, RoutePoint, String, String) -> Unit,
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
    // Only a loaded search filter carries a fold flag; while loading or on any other state this is
    // false, so the ticket suggestion stays visible.
    val filterFoldState =
        (uiState.searchFilter as? SearchFilterState.Loaded)?.filter?.isFoldDetailOptionFilter ?: false

    // Box draws children in order, so later ones sit above earlier ones: the bottom sheets cover
    // the floating controls, which cover the map overlay. The measured pixel size is reported on
    // every change.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged(onSizeChanged)
    ) {
        // The Column places the suggestion directly below the top bar rather than over the map.
        Column {
            // The toggle forwards the fold state it receives unchanged; the caller decides the new
            // state.
            ParkingHomeTopBar(
                searchFilter = uiState.searchFilter,
                topBarHeight = topBarHeight,
                isDetailFilterFolded = filterFoldState,
                onClickBack = onClickBack,
                onClickSearch = onClickSearch,
                onClickParkingPass = onClickParkingPass,
                onToggleTypeFilter = onToggleTypeFilter,
                onToggleOptionFilter = onToggleOptionFilter,
                onClickDateFilter = onClickDateFilter,
                onToggleDetailFilter = { isCurrentlyFolded ->
                    onClickDetailFilter(isCurrentlyFolded)
                }
            )

            // The ticket suggestion is shown only while the detail option filter is unfolded
            AnimatedVisibility(
                visible = !filterFoldState,
                enter = fadeIn(animationSpec = snap(delayMillis = 500)),
                exit = fadeOut(animationSpec = tween())
            ) {
                // Appears without a fade, 500 ms after the filter unfolds (snap with delay), and
                // fades out with a default-length tween.
                ParkingTicketSuggest(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 10.dp),
                    uiState = uiState,
                    onClick = onClickTicketSuggestBtn
                )
            }
        }

        // The selected id arrives as a string; a null or non-numeric value is passed on as null.
        // Accessibility info is null unless the parking lot state is a success state.
        MapAccessibilityScreen(
            modifier = Modifier
                .align(Alignment.Center),
            entranceName = "주차장",
            onAccessibility = {
                onClickAccessibility(it?.toIntOrNull())
            },
            accessibilityInfo = (uiState.parkingLotInfo as? ParkingLotState.ParkingLotSuccessState)?.parkingLotInfos
                ?.getAccessibilityInfo()
        )

        // Centred like the accessibility overlay but declared after it, so it draws on top where
        // they overlap.
        ParkingRedZoneFloating(
            modifier = Modifier.align(Alignment.Center),
            redZone = uiState.ticketSuggest,
            onClickCloseRedZone = onClickCloseRedZone,
            onClickRequest = onClickProductRequest
        )

        // Takes the same ticket suggestion as the red-zone overlay, so both react to one state.
        ParkingBottomFloating(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            isVisible = isBottomFloatingVisible,
            redZone = uiState.ticketSuggest,
            onClick = onClickGps
        )
        // Both sheets read the same sheetType; the my car sheet is declared after this one, so it
        // draws above it.
        ParkingLotDetailBottomSheet(
            peekHeight = bottomSheetPeekHeight,
            expandedHeight = bottomSheetExpandedHeight,
            obreZaList = filterState.filter,
            parkingLotState = uiState.parkingLot,
            bottomSheetType = uiState.sheetType,
            sheetStatePriceItem = sheetStatePriceItem,
            seasonBtnState = seasonBtnState,
            seasonBillsBtnState = seasonBillsBtnState,
            redZoneState = uiState.ticketSuggest,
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
