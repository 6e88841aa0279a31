/*
 * Records the detail's id, as a string, as the selected lot in ParkingLogRepository, then reloads
 * the parking lot info.
 */
package parking.home.ui

import parking.pick.ParkingLogRepository
import parking7.ParkingLotDetail

class SelectParkingLotRequest(
    private val parkingLotDetail: ParkingLotDetail,
    private val viewModel: ParkingDeepLinkViewModel,
) {
    suspend operator fun invoke() {
        ParkingLogRepository.selectParkingLot(parkingLotDetail.id.toString())
        viewModel.loadParkingLotInfo()
    }
}
