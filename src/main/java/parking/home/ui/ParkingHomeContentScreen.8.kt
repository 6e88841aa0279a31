package parking.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZa2
import app.ui.compose2.BottomSheetState
import app.ui.compose2.singleClickable
import geo.IntPoint
import parking7.ParkingLotDetail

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
    // && binds tighter than ||, so this is true for a detail with no products and for every local
    // state. A loading state is never empty.
    val detailItemIsEmpty =
        parkingLotState is ParkingDetailState.DetailState && parkingLotState.parkingLotDetail.products.isEmpty()
                || parkingLotState is ParkingDetailState.LocalState

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SheetCommonHandle()

        // Only a detail state makes the whole content area clickable. Other states get a plain
        // Modifier and ignore taps.
        Column(
            modifier = when (parkingLotState) {
                is ParkingDetailState.DetailState -> Modifier.singleClickable {
                    // A tap on the area itself carries no product, so the callback receives null
                    // rather than a selected item.
                    onClickPriceItem(null)
                }

                else -> Modifier
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every branch takes the same 28.dp off the given heights. For example, a
            // contentHeight of 300.dp reaches the child as 272.dp, so change all of them together.
            when (parkingLotState) {
                is ParkingDetailState.DetailState -> {
                    SheetPriceItemContents(
                        modifier = Modifier,
                        sheetState = sheetState,
                        detailHeight - 28.dp,
                        contentHeight - 28.dp,
                        filter = filter,
                        parkingLotInfo = parkingLotState.parkingLotInfo,
                        parkingLotDetail = parkingLotState.parkingLotDetail,
                        detailItemIsEmpty = detailItemIsEmpty,
                        onClickPriceItem = onClickPriceItem,
                        onClickSeasonItemWaiting = onClickSeasonItemWaiting,
                        onClickPurchase = onClickPurchase,
                        onClickVisitDiscount = onClickVisitDiscount,
                        onClickNavigateToRouteScreen = onClickNavigateToRouteScreen,
                    )
                }

                is ParkingDetailState.LocalState -> {
                    // Local contents have no products or detail, so only the content height is
                    // passed.
                    SheetLocalContents(
                        modifier = Modifier,
                        sheetState = sheetState,
                        contentHeight - 28.dp,
                        parkingLotInfo = parkingLotState.parkingLotInfo,
                        detailItemIsEmpty = detailItemIsEmpty,
                        onClickNavigateToRouteScreen = onClickNavigateToRouteScreen
                    )
                }

                else -> {
                    // Any state other than detail or local falls through to the loading view.
                    SheetLoading(
                        Modifier,
                        contentHeight - 28.dp,
                    )
                }
            }
        }
    }
}
