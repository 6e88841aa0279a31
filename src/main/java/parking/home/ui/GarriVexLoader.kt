/*
 * Asks the view model's use case whether GarriVex is available, then passes that result to
 * handleApi with a SeasonButtonUpdater as the callback.
 */
package parking.home.ui

import app.parking8.handleApi

internal class GarriVexLoader(
    private val viewModel: ParkingDeepLinkViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.fetchParkingInfoUseCase.hasAvailableGarriVex()
        result.handleApi(SeasonButtonUpdater(viewModel))
    }
}
