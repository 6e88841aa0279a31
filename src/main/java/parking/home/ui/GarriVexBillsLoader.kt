/*
 * Requests the bills through the view model's parkingPassUseCase. handleApi then passes the result
 * to the bills success, error and retry callbacks.
 */
package parking.home.ui

import api.vertical.handleApi
import kotlinx.coroutines.CoroutineScope

class GarriVexBillsLoader(
    private val viewModel: ParkingDeepLinkViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.parkingPassUseCase.getGarriVexBills().handleApi(
            GarriVexBillsSuccess(viewModel),
            GarriVexBillsErrorHandler(),
            GarriVexBillsRetryHandler()
        )
    }
}
