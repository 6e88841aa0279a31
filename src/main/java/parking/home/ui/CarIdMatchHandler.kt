/*
 * Takes a list of pass users, finds the entry whose carId matches the given carId, and sends the
 * view model an event to manage that pass or to register a new one. In both cases it then hides
 * the sheet.
 */
package parking.home.ui

import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import parking7.PassUserInfo
import app.parking.ui.SheetType

class CarIdMatchHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val ref: String,
    private val carId: String
) : suspend (List<PassUserInfo>) -> Unit {
    override suspend fun invoke(carList: List<PassUserInfo>) {
        // carId is compared in its toString() form, and if several entries match, the first one is
        // used.
        val passInfo = carList.firstOrNull { it.carId.toString() == carId }
        if (passInfo != null) {
            viewModel.updateUiEvent(ParkingEvent.MoveRegisterPassPageForManage(passInfo, ref))
        } else {
            viewModel.updateUiEvent(ParkingEvent.MoveRegisterPassPage(ref))
        }
        viewModel.setSheetType(SheetType.Hidden)
    }
}
