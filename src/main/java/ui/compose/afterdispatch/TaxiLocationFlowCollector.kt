/*
 * Handles each taxi location event on the main thread: events for other calls are dropped,
 * matching ones update the view model's location and estimated time, and the taxi marker and route
 * are redrawn only while the HOME route is shown.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import app.taxi.tiara.TaxiMarkerController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.AdvanceLocationEvent

/**
 * 현재 콜의 택시 위치 이벤트를 받아 뷰모델을 갱신하고,
 * HOME 화면이면 택시 마커와 경로를 갱신.
 */
class TaxiLocationFlowCollector(
    private val viewModel: AfterDispatchingViewModel2,
    private val destinationState: NavHostController,
    private val taxiMarkerController: TaxiMarkerController,
    private val taxiCallState: MutableState<TaxiCall>,
    private val arrivedState: MutableState<Boolean>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        withContext(Dispatchers.Main) {
            // The cast throws if anything other than an AdvanceLocationEvent reaches this
            // collector.
            val event = value as AdvanceLocationEvent
            val currentCall = taxiCallState.value

            if (currentCall.id == event.advanceLocation.callId) {
                viewModel.updateTaxiLocation(event.advanceLocation)
                viewModel.updateEstimatedTime(event.advanceLocation.remainTime)

                val currentDestination = destinationState.currentDestination
                if (currentDestination?.route == "HOME") {
                    val call = taxiCallState.value
                    // When the event carries no remaining time, the view model's direct estimate
                    // is passed instead.
                    taxiMarkerController.initTaxiMarker(
                        call,
                        event.advanceLocation,
                        event.advanceLocation.remainTime ?: viewModel.getDirectEstimatedTime(),
                        arrivedState.value
                    )

                    // Once the passenger is waiting and arrival is flagged, the route line is
                    // removed; otherwise the path for the current call is requested again.
                    if (taxiCallState.value.status ==
                        TaxiCall.Status.PASSENGER_WAITING &&
                        arrivedState.value
                    ) {
                        taxiMarkerController.removeRoutePolyLine()
                    } else {
                        viewModel.getCurrentPathData(taxiCallState.value)
                    }
                }
            }
        }
    }
}
