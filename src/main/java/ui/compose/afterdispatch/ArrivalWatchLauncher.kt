/*
 * Listens on the event bus for call-arrived events while the lifecycle is at least STARTED. For
 * the call currently shown, it marks the call arrived, stores the updated call in the view model
 * and clears the route line. Collection stops below STARTED and restarts on return.
 */
package ui.compose.afterdispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.EventBus
import app.taxi.tiara.TaxiMarkerController
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import androidx.compose.runtime.MutableState
import push.CallArrivedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asFlow

internal suspend fun Lifecycle.arrivalWatchLauncher(viewModel: AfterDispatchingViewModel2, markerController: TaxiMarkerController,
                                                   taxiCallState: MutableState<TaxiCall>, arrivedState: MutableState<Boolean>) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        EventBus.listen(CallArrivedEvent::class.java).asFlow().collect {
            withContext(Dispatchers.Main) {
                // Arrival events for other call ids are ignored.
                if (it.call.id == taxiCallState.value.id) {
                    arrivedState.value = true
                    viewModel.updateTaxiCall(it.call)
                    markerController.removeRoutePolyLine()
                }
            }
        }
    }
}
