package ui.compose.afterdispatch

import J0.q0_2
import M3.D_2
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
    private val destinationState: D_2,
    private val taxiMarkerController: TaxiMarkerController,
    private val taxiCallState: q0_2<TaxiCall>,
    private val arrivedState: q0_2<Boolean>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        withContext(Dispatchers.Main) {
            val event = value as AdvanceLocationEvent
            val currentCall = getTaxiCallState(taxiCallState)

            // Events for any other call id are dropped, so they never reach the view model.
            if (currentCall.getId() == event.advanceLocation.callId) {
                viewModel.updateTaxiLocation(event.advanceLocation)
                viewModel.updateEstimatedTime(event.advanceLocation.getRemainTime())

                val currentDestination = destinationState.currentDestination
                // The marker and route are redrawn only on the HOME route. The view model updates
                // above run on every screen.
                if (currentDestination?.route == "HOME") {
                    val call = getTaxiCallState(taxiCallState)
                    // Uses the view model's direct estimate when the event carries no remaining
                    // time.
                    taxiMarkerController.initTaxiMarker(
                        call,
                        event.advanceLocation,
                        event.advanceLocation.remainTime ?: viewModel.directEstimatedTime,
                        isArrivedState(arrivedState)
                    )

                    // Once the taxi has arrived and the passenger is waiting, the route line is
                    // removed instead of a new path being requested.
                    if (getTaxiCallState(taxiCallState).getStatus() ==
                        TaxiCall.Status.PASSENGER_WAITING &&
                        isArrivedState(arrivedState)
                    ) {
                        taxiMarkerController.removeRoutePolyLine()
                    } else {
                        viewModel.getCurrentPathData(getTaxiCallState(taxiCallState))
                    }
                }
            }
        }
    }
}
