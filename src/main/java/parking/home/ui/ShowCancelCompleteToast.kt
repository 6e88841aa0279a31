/*
 * Handles a successful cancel: it ignores the Unit result, shows the cancel-complete toast and
 * then reloads the parking lot info.
 */
package parking.home.ui

import app.resources7.NaviVerticalStringIds

class ShowCancelCompleteToast(
    private val viewModel: ParkingDeepLinkViewModel,
) {
    suspend operator fun invoke(result: Unit) {
        viewModel.showToast(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_cancel_complete_toast)
        viewModel.loadParkingLotInfo()
    }
}
