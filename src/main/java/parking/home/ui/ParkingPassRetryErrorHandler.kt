/*
 * Error callback with the same effects as ParkingPassDefaultErrorHandler. It falls back to a plain
 * SelectedCar, clears the pass error, hides the sheet when forceSelect is set and returns true;
 * the exception is ignored.
 */
package parking.home.ui

import app.parking.ui.CarSelectionState
import app.parking.ui.SheetType
import app.vertical.car.VerticalSelectedCarInfo
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlinx.coroutines.flow.update

private class ParkingPassRetryErrorHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val forceSelect: Boolean,
    private val selectedCar: VerticalSelectedCarInfo
) {
    suspend operator fun invoke(e: VerticalApiException): Boolean {
        viewModel.carSelectionState.update { CarSelectionState.SelectedCar(selectedCar) }
        viewModel.showParkingPassError(false, false)
        if (forceSelect) viewModel.setSheetType(SheetType.Hidden)
        return true
    }
}
