/*
 * Error callback for a pass request. It resets the selection to the given car without a pass,
 * clears the pass error, hides the sheet only when force is set, and returns true to mark the
 * exception handled; the exception itself is not read.
 */
package parking.home.ui

import app.parking.ui.CarSelectionState
import app.parking.ui.SheetType
import app.vertical.car.VerticalSelectedCarInfo
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlinx.coroutines.flow.update

private class ParkingPassDefaultErrorHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val force: Boolean,
    private val selectedCar: VerticalSelectedCarInfo
) {
    suspend operator fun invoke(e: VerticalApiException): Boolean {
        viewModel.carSelectionState.update { CarSelectionState.SelectedCar(selectedCar) }
        viewModel.showParkingPassError(false, false)
        if (force) viewModel.setSheetType(SheetType.Hidden)
        return true
    }
}
