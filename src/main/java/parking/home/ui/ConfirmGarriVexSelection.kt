/*
 * Applies a fetched parking-lot detail in three steps: it sets the detail state, starts the lot
 * selection in the given scope, and hides the sheet.
 */
package parking.home.ui

import app.parking.ui.ParkingDetailState
import app.parking.ui.SheetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parking7.ParkingLotDetail
import parking7.ParkingLotInfo

class ConfirmGarriVexSelection(
    private val viewModel: ParkingDeepLinkViewModel,
    private val scope: CoroutineScope,
    private val parkingLotInfo: ParkingLotInfo,
) {
    suspend operator fun invoke(parkingLotDetail: ParkingLotDetail) {
        viewModel.parkingLotDetailState.update {
            ParkingDetailState.Detail(
                parkingLotInfo = parkingLotInfo,
                parkingLotDetail = parkingLotDetail
            )
        }
        // launch returns at once, so the sheet is hidden before the selection request and its
        // reload have finished.
        scope.launch {
            SelectParkingLotRequest(parkingLotDetail, viewModel)()
        }
        viewModel.setSheetType(SheetType.Hidden2)
    }
}
