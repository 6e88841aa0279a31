/*
 * Converts the loaded bills into the state of the bills button. An empty list hides it. Otherwise
 * the count and the first bill's token are stored on the view model, and the resulting state is
 * applied through setMapMode.
 */
package parking.home.ui

import parking7.GarriVexBills as SeasonTicketBills
import app.parking.ui.CollapsibleState

class GarriVexBillsSuccess(
    private val viewModel: ParkingDeepLinkViewModel
) : suspend (List<SeasonTicketBills>) -> Unit {
    override suspend fun invoke(carList: List<SeasonTicketBills>) {
        val state = if (carList.isEmpty()) {
            CollapsibleState.Hide
        } else {
            viewModel.requestCount = carList.size
            viewModel.parkingLotId = carList.getOrNull(0)?.token
            // Stay expanded unless the sheet was collapsed before
            val currentMapMode = viewModel.seasonBillsBtnState.value
            // For example, 3 bills with a prior None or Expand state give Expand(3), while any
            // other prior state gives Collapsed(3).
            if (currentMapMode is CollapsibleState.None || currentMapMode is CollapsibleState.Expand) {
                CollapsibleState.Expand(carList.size)
            } else {
                CollapsibleState.Collapsed(carList.size)
            }
        }
        viewModel.setMapMode(state)
    }
}
