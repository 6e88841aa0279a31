package ui.compose.afterdispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.TaxiMarkerController
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal suspend fun Lifecycle.arrivalWatchStarter(viewModel: AfterDispatchingViewModel2, destinationState: NavHostController, markerController: TaxiMarkerController,
                                                  taxiCallState: MutableState<TaxiCall>, arrivedState: MutableState<Boolean>) {
    // Collection stops whenever the lifecycle drops below STARTED and restarts on return, so the
    // marker only updates while visible.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // arrivedState is read on every emission, so an arrival flag set elsewhere shows on the
        // next location update.
        //위치 정보 갱신
        TaxiLocationCollectLambda(viewModel, destinationState, markerController, taxiCallState, arrivedState)
    }
}
