/*
 * Collects taxi location events from the event bus for as long as the calling coroutine runs,
 * handing each to a collector that updates the view model, marker and route for the current call.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.rx2.asFlow
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import app.taxi.tiara.EventBus
import app.taxi.tiara.TaxiMarkerController
import push.AdvanceLocationEvent

/**
 * 택시 위치 이벤트 수집 코루틴.
 * 이벤트를 TaxiLocationFlowCollector로 전달.
 */
suspend fun TaxiLocationCollectLambda(
    viewModel: AfterDispatchingViewModel2,
    destinationState: NavHostController,
    taxiMarkerController: TaxiMarkerController,
    taxiCallState: MutableState<TaxiCall>,
    arrivedState: MutableState<Boolean>
) {
    // No repeatOnLifecycle here; only cancelling the caller's coroutine stops collection.
    EventBus.listen(AdvanceLocationEvent::class.java).asFlow()
        .collect(
            TaxiLocationFlowCollector(
                viewModel,
                destinationState,
                taxiMarkerController,
                taxiCallState,
                arrivedState
            )
        )
}
