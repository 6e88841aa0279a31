/*
 * Fetches the user's pass info and looks for the car from inOutLog. A match launches the user pass
 * event, while no match or a failed fetch sends the register-pass event with the log, car and lot
 * ids and sourceTag.
 */
package parking.home.ui

import app.result.Result2
import parking7.InOutLog

class FindMatchingCarAction(
    private val viewModel: ParkingDeepLinkViewModel,
    private val inOutLog: InOutLog,
    private val sourceTag: String,
) {
    suspend operator fun invoke() {
        when (val result = viewModel.fetchPassUserInfoUseCase()) {
            is Result2.Success -> {
                // Ids are compared as strings, so ids of differing types can still match; the
                // first matching entry wins.
                val matchingCar = result.result.firstOrNull { it.carId.toString() == inOutLog.car.id.toString() }
                if (matchingCar != null) {
                    viewModel.launchUserPassEvent(inOutLog, matchingCar)
                } else {
                    viewModel.updateUiEvent(
                        ParkingDeepLinkViewModel.ParkingEvent.MoveRegisterPassPageWithInOutLog(inOutLog.id, inOutLog.car.id.toString(), inOutLog.parkingLot.id, sourceTag)
                    )
                }
            }

            is Result2.Error -> {
                viewModel.updateUiEvent(
                    ParkingDeepLinkViewModel.ParkingEvent.MoveRegisterPassPageWithInOutLog(inOutLog.id, inOutLog.car.id.toString(), inOutLog.parkingLot.id, sourceTag)
                )
            }

            else -> {}
        }
    }
}
