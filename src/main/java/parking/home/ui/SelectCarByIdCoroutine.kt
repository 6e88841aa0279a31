/*
 * Applies a car chosen by id from a SetSelectedCar event: it stores that car as the selected one
 * and then reloads the pass user info.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import app.runtime.AppRuntime

internal class SelectCarByIdCoroutine(
    private val activity: AppCompatActivity,
    private val state: ParkingDeepLinkViewModel.ParkingEvent.SetSelectedCar,
    private val viewModel: ParkingDeepLinkViewModel,
) {
    suspend operator fun invoke() {
        AppRuntime.delegate.carInfo.setSelectedCar(activity, state.carId)
        // This is called only after setSelectedCar returns, so the reload follows the stored
        // selection.
        viewModel.fetchPassUserInfo()
    }
}
