/*
 * Cancels the waiting entry given by waitingId through the service on the view model. The request
 * runs between showProgress and hideProgress, and its outcome goes to one of three handler
 * classes.
 */
package parking.home.ui

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel

class CancelWaitingGarriVex(
    private val baseViewModel: ParkingBaseViewModel,
    private val viewModel: ParkingDeepLinkViewModel,
    private val waitingId: Int,
) {
    suspend operator fun invoke() {
        baseViewModel.showProgress()
        viewModel.garriVexService.deleteGarriVexWaiting(waitingId)
            .handleApi(
                onSuccess = { ShowCancelCompleteToast(viewModel)(it) },
                onApiError = { HandleCancelError(viewModel)(it) },
                onError = { HandleSelectError(viewModel)(it) },
            )
        baseViewModel.hideProgress()
    }
}
