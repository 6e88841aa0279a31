/*
 * Poll callback that counts ticks in the view model's multiCallCount and starts a current-route
 * fetch once the count reaches the limit for the call's status, or on every tick while the ride
 * state is MOVING_WITHOUT_TIME; results go through PathDataUpdater.
 */
package afterdispatch

import com.airbnb.mvrx.Loading
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

class StatePollingCallback(private val taxiCall: TaxiCall, private val viewModel: AfterDispatchingViewModel2) :
    (AfterDispatchingState) -> Unit {
    override fun invoke(state: AfterDispatchingState) {
        if (state.taxiCall == null) return

        // Status is read from the constructor's taxiCall, not from state.taxiCall.
        val isDriving = taxiCall.status == TaxiCall.Status.DRIVING

        // On the first poll while driving, push the counter up so the route is fetched right away
        if (isDriving && viewModel.isInitialized) {
            viewModel.isInitialized = false
            viewModel.multiCallCount.set(state.refreshDrivingCount)
        }

        val maxCallCount = if (isDriving)
            state.refreshDrivingCount
        else
            state.refreshPassengerWaitingCount

        // Example: with refreshDrivingCount 5, the first driving poll sets the counter to 5,
        // increments it to 6, and fetches at once.
        viewModel.multiCallCount.incrementAndGet()

        if (state.taxiStatus == RideState.MOVING_WITHOUT_TIME || viewModel.multiCallCount.get() >= maxCallCount) {
            // A route request is still in flight
            if (state.currentPathDataAsync is Loading) return

            with(viewModel) {
                CurrentRouteFetcher(viewModel, taxiCall).executeForPoller(reducer = PathDataUpdater(viewModel))
            }
            // Reset happens only when a fetch starts; a poll skipped while a request is loading
            // keeps counting.
            viewModel.multiCallCount.set(0)
        }
    }
}
