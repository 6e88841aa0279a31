/*
 * Chooses which parking in/out log drives the view model's car selection. It refills matchingCars
 * from the given logs, takes the most recent entry, and calls processInOutLog unless that car is
 * already shown in the payment warning state.
 */
package parking.home.ui

import app.parking.ui.CarSelectionState
import parking7.InOutLog

private class ParkingCarSelector(
    private val viewModel: ParkingDeepLinkViewModel,
    private val forceSelect: Boolean
) {

    suspend operator fun invoke(parkingLogs: List<InOutLog>) {
        // The list is cleared before the empty check, so an empty input leaves matchingCars empty
        // and selects nothing.
        viewModel.matchingCars.clear()
        if (parkingLogs.isEmpty()) return

        parkingLogs.forEach { viewModel.matchingCars.add(it) }

        // With several logs the latest enteredAt wins; for example, entries at 100 and 250 pick
        // the 250 log. The !! cannot fire here because the list is non-empty.
        val targetLog = if (viewModel.matchingCars.size == 1) {
            parkingLogs.first()
        } else {
            viewModel.matchingCars.maxByOrNull { log -> log.enteredAt }!!
        }

        val currentSelectedCarId =
            (viewModel.carSelectionState.value as? CarSelectionState.ParkingPassPaymentWarning)
                ?.car?.id

        // Unless forced, skipped when the warning state already holds this car; ids compared as strings.
        if (forceSelect || currentSelectedCarId != targetLog.car.id.toString()) {
            viewModel.processInOutLog(targetLog)
        }
    }
}
