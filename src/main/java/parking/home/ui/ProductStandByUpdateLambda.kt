/*
 * Success handler for the logged-in waiting fetch. It rewrites each stand-by product's status from
 * the returned list and then logs a button-shown event for each such product.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ParkingDetailState
import kotlinx.coroutines.flow.update
import parking7.ParkingLotDetail
import parking7.GarriVexWaiting

internal class ProductStandByUpdateLambda(
    private val viewModel: ParkingDeepLinkViewModel,
    private val state: ParkingDetailState.Detail,
    private val parkingLotDetail: ParkingLotDetail,
) : suspend (List<GarriVexWaiting>) -> Unit {

    override suspend fun invoke(result: List<GarriVexWaiting>) {
        // As in the logged-out path, the new state is built from the captured state rather than
        // the current flow value.
        viewModel.parkingLotDetailState.update {
            state.copy(
                parkingLotDetail = parkingLotDetail.copy(
                    products = parkingLotDetail.products.map { product ->
                        if (product.standBy != null) {
                            product.copy(
                                standBy = result.find { product.id.toInt() == it.garriVexItemId }
                                    ?.let { ParkingLotDetail.StandByStatus.WaitingRegistered(it) }
                                    ?: ParkingLotDetail.StandByStatus.WaitingAvailable,
                            )
                        } else {
                            product
                        }
                    },
                ),
            )
        }
        // Events use the products as captured, before their statuses were rewritten.
        parkingLotDetail.products.filter { it.standBy != null }.forEach { product ->
            ParkingAnalyticsLogger.sendShowGarriVexWaitingButton(
                parkingLot = parkingLotDetail,
                product = product,
            )
        }
    }
}
