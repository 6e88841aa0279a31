package parking.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.parking.ui.ObreZa2
import app.resources7.NaviVerticalStringIds
import app.text.styled.semanticsMerge
import app.ui.compose2.BottomSheetState
import app.ui.compose2.SheetValue
import geo.IntPoint
import parking7.ParkingLotDetail
import parking7.ParkingLotInfo
import ui.dialog.toDp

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
    val headerSizeState = remember { mutableStateOf<IntSize>(IntSize.Zero) }
    val footerSizeState = remember { mutableStateOf<IntSize>(IntSize.Zero) }

    // Recomputed only when the sheet progress or a measured size changes. With maxHeight 600dp,
    // minHeight 160dp, header 80dp and footer 100dp, the footer is cut to 80dp and the result is
    // 440dp times offset, so 220dp at offset 0.5.
    val sheetOffset = remember {
        derivedStateOf {
            val progress = sheetState.progress
            // The fraction runs in the direction of the target state, so it is flipped when
            // heading away from Collapsed; either way the value grows toward the collapsed end.
            val offset = if(progress.to == SheetValue.Collapsed) progress.fraction else 1 - progress.fraction
            val headerHeight = readTextUnitState(headerSizeState).height.toDp(density)

            var footerHeight = readTextUnitStateAlt(footerSizeState).height.toDp(density)
            // 최소 컴포넌트스크린노출높이를 넘는 경우 강제로 최소크기로 조정해줌
            val maxFooterHeight = (minHeight - headerHeight)
            // The header and footer together never take more than minHeight, so the space left for
            // the spacer cannot shrink below maxHeight minus minHeight.
            if(footerHeight >= maxFooterHeight) {
                footerHeight = maxFooterHeight
            }

            (maxHeight - headerHeight - footerHeight) * offset
        }
    }
    // Keyed on the lot, so the list goes back to the top when another lot is shown. The discount
    // list state below has no key and keeps its position.
    val listState = remember(parkingLotInfo, parkingLotDetail) { LazyListState() }

    val discountListState = remember { LazyListState() }

    // A null or empty suggest text falls back to the string resource.
    val suggestText = if(parkingLotDetail.suggestText.isNullOrEmpty()) {
        stringResource(NaviVerticalStringIds.navi_vertical_parking_item_suggest_text)
    }
    else {
        parkingLotDetail.suggestText
    }

    val parkingProducts = parkingLotDetail.products
    // Only the first product marked suggest gets the titled slot; the filter below leaves out
    // every suggested product.
    val suggestItem = parkingProducts.firstOrNull { it.suggest }
    val parkingItems = parkingProducts.filter { it.suggest.not() }

    val buyableSuggestItem = suggestItem != null
    val buyableParkingItems = parkingItems.isNotEmpty()

    val buyableParkingProducts = buyableSuggestItem || buyableParkingItems

    val visitDiscounts = parkingLotDetail.visitDiscounts

    // A null list counts the same as an empty one.
    val buyableVisitDiscounts = visitDiscounts?.isEmpty() == false

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SheetPriceItemHeader(
            modifier = Modifier
                .onSizeChanged { writeTextUnitState(headerSizeState, it) }
                .padding(vertical = 12.dp)
                .semanticsMerge(role = Role.Button, label = "${parkingLotDetail.name} 주차장 정보 더보기"),
            parkingLotDetail = parkingLotDetail
        )
        Column(
            modifier = Modifier.fillMaxHeight().focusProperties {
                canFocus = false
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier.weight(1F, fill = true)
                    .focusProperties {
                        canFocus = false
                    },
                state = listState
            ) {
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
                // Visit discounts appear only when the lot has no products at all.
                if(buyableParkingProducts.not() && buyableVisitDiscounts) {
                    parkingLotDetail.visitDiscounts?.let { discounts ->
                        item {
                            SheetPriceDiscountContents(
                                discountListState,
                                onClickVisitDiscount,
                                discounts
                            )
                        }
                    }
                }
                item {
                    // Gets footerSizeState, the same state sheetOffset reads as the footer height.
                    ParkingTimeItemContents(buyableParkingProducts, buyableVisitDiscounts, filter, parkingLotDetail, footerSizeState)
                }
                if (showBottomMenuLayer ) {
                    item {
                        RouteButtonContents(
                            onClickNavigateToRouteScreen,
                            parkingLotInfo
                        )
                    }
                }
                item {
                    // Last item, so its height, which follows the sheet offset, adds room below
                    // the content.
                    SpacerItemContent(sheetOffset)
                }
            }
        }
    }
}
