/*
 * Shows progress through the base view model, then posts a waiting request for the given parking
 * lot and product ids. handleApi sends the outcome to ProductSelectionLambda on success or to the
 * error and retry callbacks, and progress is hidden once handleApi returns.
 */
package parking.home.ui

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope
import parking7.ParkingLotDetail

class PostGarriVexWaiting(
    private val base: ParkingBaseViewModel,
    private val viewModel: ParkingDeepLinkViewModel,
    private val parkingLot: ParkingLotDetail,
    private val product: ParkingLotDetail.Product
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        base.showProgress()
        viewModel.garriVexService.postGarriVexWaiting(
            parkingLot.id,
            product.id
        ).handleApi(
            ProductSelectionLambda(viewModel, parkingLot, product),
            ApiErrorShowLambda(viewModel),
            ApiErrorShowRetryLambda(viewModel)
        )
        base.hideProgress()
    }
}
