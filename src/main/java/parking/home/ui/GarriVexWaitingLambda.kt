/*
 * Refreshes the waiting (stand-by) status of products in the parking lot detail currently on
 * screen. It acts only when the state is a Detail and the lot allows GarriVex waiting. For
 * logged-out users, every product with a stand-by slot is marked WaitingAvailable locally. For
 * logged-in users, a fetch runs; ProductStandByUpdateLambda handles success and both error paths
 * are ignored.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking8.handleApi
import app.parking.ui.ParkingDetailState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import parking7.ParkingLotDetail

internal class GarriVexWaitingLambda(
    private val viewModel: ParkingDeepLinkViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.parkingLotDetailState.value as? ParkingDetailState.Detail)?.let { state ->
            val parkingLotDetail = state.parkingLotDetail
            // Lots without waiting support keep their state untouched and log nothing.
            if (parkingLotDetail.isGarriVexWaitingAvailable.not()) return

            if (viewModel.isLoggedIn().not()) {
                // The update ignores the current flow value and rebuilds from the captured state,
                // so any change made after the read above is overwritten.
                viewModel.parkingLotDetailState.update {
                    state.copy(
                        parkingLotDetail = parkingLotDetail.copy(
                            products = parkingLotDetail.products.map { product ->
                                if (product.standBy != null) {
                                    product.copy(
                                        standBy = ParkingLotDetail.StandByStatus.WaitingAvailable,
                                    )
                                } else {
                                    product
                                }
                            },
                        ),
                    )
                }
                // Logs one button-shown event per product with a stand-by slot, using the product
                // objects from before the update.
                parkingLotDetail.products.filter { it.standBy != null }.forEach { product ->
                    ParkingAnalyticsLogger.sendShowGarriVexWaitingButton(
                        parkingLot = parkingLotDetail,
                        product = product,
                    )
                }
            } else {
                // Results come back through handleApi, and both error callbacks do nothing except
                // return true.
                viewModel.garriVexService.getGarriVexWaitingByParkingLotId(parkingLotDetail.id).handleApi(
                    onSuccess = ProductStandByUpdateLambda(viewModel, state, parkingLotDetail),
                    onApiError = ApiErrorIgnoreLambda(),
                    onError = ApiErrorIgnoreRetryLambda(),
                )
            }
        }
    }
}
