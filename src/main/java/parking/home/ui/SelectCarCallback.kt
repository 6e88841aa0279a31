/*
 * Car-select dialog callback that launches SelectCarCoroutine in the given scope, so the dialog's
 * callback returns at once while the selection work runs.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import app.vertical.car.VerticalCarInfo
import kotlinx.coroutines.launch

internal class SelectCarCallback(
    private val viewModel: ParkingDeepLinkViewModel,
    private val scope: CoroutineScope,
    private val activity: AppCompatActivity,
    private val state: ParkingDeepLinkViewModel.ParkingEvent.ShowCarSelectDialog,
) : (VerticalCarInfo) -> Unit {
    override fun invoke(selectedCar: VerticalCarInfo) {
        // The work is tied to the scope, so cancelling the scope also cancels an unfinished
        // selection.
        scope.launch {
            SelectCarCoroutine(activity, selectedCar, viewModel, state)()
        }
    }
}
