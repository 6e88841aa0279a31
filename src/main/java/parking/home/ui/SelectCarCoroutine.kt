/*
 * Runs the store-then-reload sequence for a car picked in the dialog and then reports the choice
 * back through the dialog event's selected callback.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import app.vertical.car.VerticalCarInfo
import app.runtime.AppRuntime

internal class SelectCarCoroutine(
    private val activity: AppCompatActivity,
    private val selectedCar: VerticalCarInfo,
    private val viewModel: ParkingDeepLinkViewModel,
    private val state: ParkingDeepLinkViewModel.ParkingEvent.ShowCarSelectDialog,
) {
    suspend operator fun invoke() {
        AppRuntime.delegate.carInfo.setSelectedCar(activity, selectedCar.id)
        viewModel.fetchPassUserInfo()
        // The event's callback runs last, only after the selected car is stored and the pass info
        // fetch has returned.
        state.selected(selectedCar)
    }
}
