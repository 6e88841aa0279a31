/*
 * Sets the car selection state from a list of parking passes. A failing pass on any registered car
 * takes priority and shows a payment warning; otherwise the sheet's car is shown, with its pass if
 * one matches. Car ids are strings, so pass carIds are converted with toString for every
 * comparison. The warning path always hides the sheet, while the other paths hide it only when
 * forceSelect is set.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.CarSelectionState
import app.parking.ui.SheetType
import app.vertical.car.VerticalCarInfo
import app.vertical.car.VerticalSelectedCarInfo
import kotlinx.coroutines.flow.update
import parking7.PassUserInfo

class ParkingPassCarMatcher(
    private val cars: List<VerticalCarInfo>,
    private val viewModel: ParkingDeepLinkViewModel,
    private val forceSelect: Boolean,
    private val sheetCar: VerticalSelectedCarInfo
) {

    suspend operator fun invoke(passes: List<PassUserInfo>) {
        val registeredCarIds = cars.map { it.id }

        // 유효하지 않은 패스가 있는 경우
        val invalidPass = passes.firstOrNull {
            // Invalid passes for cars outside the registered list are ignored, and only the first
            // match is used.
            !it.isValid && registeredCarIds.contains(it.carId.toString())
        }

        if (invalidPass != null) {
            val invalidCar = cars.firstOrNull { it.id == invalidPass.carId.toString() }
            if (invalidCar != null) {
                viewModel.carSelectionState.update {
                    // The warning carries the invalid pass's own car, which may differ from
                    // sheetCar.
                    CarSelectionState.ParkingPassPaymentWarning(
                        VerticalSelectedCarInfo(
                            invalidCar.id,
                            invalidCar.number,
                            invalidCar.name,
                            invalidCar.identityVerified
                        ),
                        invalidPass
                    )
                }
                viewModel.showParkingPassError(true, false)
                viewModel.setSheetType(SheetType.Hidden)

                ParkingAnalyticsLogger.sendEventShowParkingPassPaymentWarning()
                // Returning here skips the sheetCar pass lookup below.
                return
            } else {
                // If the car cannot be found, the state falls back to the plain sheet car with no
                // error shown.
                viewModel.carSelectionState.update { CarSelectionState.SelectedCar(sheetCar) }
                viewModel.showParkingPassError(false, false)
                if (forceSelect) viewModel.setSheetType(SheetType.Hidden)
                return
            }
        }

        // 선택 차량의 패스 확인
        val validPass = passes.firstOrNull { it.carId.toString() == sheetCar.id }
        // This matches any pass for the sheet car, and fetchParkingCount is queried only when one
        // is found.
        if (validPass != null) {
            viewModel.carSelectionState.update {
                CarSelectionState.SelectedCarParkingPassRegistered(
                    sheetCar,
                    validPass,
                    viewModel.fetchParkingCount()
                )
            }
        } else {
            viewModel.carSelectionState.update { CarSelectionState.SelectedCar(sheetCar) }
        }
        viewModel.showParkingPassError(false, false)
        if (forceSelect) viewModel.setSheetType(SheetType.Hidden)
    }
}
